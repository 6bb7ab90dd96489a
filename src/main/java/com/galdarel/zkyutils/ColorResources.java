/*
 * Holds named int constants for color entries, with no logic, state or methods. Other code only
 * reads the fields as plain ints. Every value begins 0x7f0c, so none can equal a constant in the
 * id, raw or string classes, which use 0x7f0d, 0x7f06 and 0x7f07. Each field is a static final int
 * with a literal initializer, so javac copies the number into every class that reads it. A changed
 * value therefore reaches those callers only when they are recompiled.
 */
package com.galdarel.zkyutils;

/**
 * Final with no declared constructor, so it cannot be subclassed but keeps Java's implicit public
 * no-argument constructor; an instance carries nothing, and all use goes through the static
 * fields. No two fields in the class share a value, so any of them can appear together as case
 * labels in one switch without a duplicate-label compile error.
 */
public final class ColorResources {

	/**
	 * This first run is listed by name, not by value: this field is 0x7f0c00c2, while
	 * abc_input_method_navigation_guard below it is 0x7f0c0000. A field's position says nothing
	 * about its number.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 0x7f0c00c2;
	public static final int abc_background_cache_hint_selector_material_light = 0x7f0c00c3;
	public static final int abc_color_highlight_material = 0x7f0c00c4;
	/**
	 * Lowest value in the class; the low half runs from 0x0000 up to 0x00d0 and never needs more
	 * than one byte.
	 */
	public static final int abc_input_method_navigation_guard = 0x7f0c0000;
	public static final int abc_primary_text_disable_only_material_dark = 0x7f0c00c5;
	public static final int abc_primary_text_disable_only_material_light = 0x7f0c00c6;
	public static final int abc_primary_text_material_dark = 0x7f0c00c7;
	public static final int abc_primary_text_material_light = 0x7f0c00c8;
	public static final int abc_search_url_text = 0x7f0c00c9;
	public static final int abc_search_url_text_normal = 0x7f0c0001;
	public static final int abc_search_url_text_pressed = 0x7f0c0002;
	public static final int abc_search_url_text_selected = 0x7f0c0003;
	public static final int abc_secondary_text_material_dark = 0x7f0c00ca;
	public static final int abc_secondary_text_material_light = 0x7f0c00cb;
	/**
	 * The low halves have holes, such as 0x0006 between this field's 0x0005 and alert's 0x0007, so
	 * a value cannot be found by counting from a neighbour.
	 */
	public static final int accent_material_dark = 0x7f0c0004;
	public static final int accent_material_light = 0x7f0c0005;
	public static final int alert = 0x7f0c0007;
	public static final int background_floating_material_dark = 0x7f0c0008;
	public static final int background_floating_material_light = 0x7f0c0009;
	public static final int background_material_dark = 0x7f0c000a;
	public static final int background_material_light = 0x7f0c000b;
	public static final int black_alpha_bg = 0x7f0c000c;
	public static final int black_deep = 0x7f0c000d;
	public static final int blue = 0x7f0c000e;
	public static final int bottom_bar_normal_bg = 0x7f0c0012;
	public static final int bottom_text_color_normal = 0x7f0c0013;
	public static final int bright_foreground_disabled_material_dark = 0x7f0c0014;
	public static final int bright_foreground_disabled_material_light = 0x7f0c0015;
	public static final int bright_foreground_inverse_material_dark = 0x7f0c0016;
	public static final int bright_foreground_inverse_material_light = 0x7f0c0017;
	public static final int bright_foreground_material_dark = 0x7f0c0018;
	public static final int bright_foreground_material_light = 0x7f0c0019;
	public static final int btn_blue_normal = 0x7f0c001c;
	public static final int btn_blue_pressed = 0x7f0c001d;
	public static final int btn_gray_normal = 0x7f0c001e;
	public static final int btn_gray_pressed = 0x7f0c001f;
	public static final int btn_gray_pressed_status = 0x7f0c0020;
	public static final int btn_green_noraml = 0x7f0c0021;
	public static final int btn_green_pressed = 0x7f0c0022;
	public static final int btn_login_normal = 0x7f0c0023;
	public static final int btn_login_pressed = 0x7f0c0024;
	public static final int btn_logout_normal = 0x7f0c0025;
	public static final int btn_logout_pressed = 0x7f0c0026;
	public static final int btn_pressed_green_solid = 0x7f0c0027;
	public static final int btn_register_normal = 0x7f0c0028;
	public static final int btn_register_pressed = 0x7f0c0029;
	public static final int btn_white_normal = 0x7f0c002a;
	public static final int btn_white_pressed = 0x7f0c002b;
	public static final int button_material_dark = 0x7f0c002c;
	public static final int button_material_light = 0x7f0c002d;
	public static final int common_bg = 0x7f0c0031;
	public static final int common_bottom_bar_normal_bg = 0x7f0c0032;
	public static final int common_bottom_bar_selected_bg = 0x7f0c0033;
	public static final int common_botton_bar_blue = 0x7f0c0034;
	public static final int common_top_bar_blue = 0x7f0c0035;
	public static final int dim_foreground_disabled_material_dark = 0x7f0c0042;
	public static final int dim_foreground_disabled_material_light = 0x7f0c0043;
	public static final int dim_foreground_material_dark = 0x7f0c0044;
	public static final int dim_foreground_material_light = 0x7f0c0045;
	public static final int divider_list = 0x7f0c0046;
	public static final int error_item_color = 0x7f0c004c;
	public static final int foreground_material_dark = 0x7f0c004d;
	public static final int foreground_material_light = 0x7f0c004e;
	public static final int gray_normal = 0x7f0c004f;
	public static final int gray_pressed = 0x7f0c0050;
	public static final int green = 0x7f0c0051;
	public static final int grey_dark = 0x7f0c0053;
	public static final int grey_light = 0x7f0c0054;
	public static final int grid_state_focused = 0x7f0c0055;
	public static final int grid_state_pressed = 0x7f0c0056;
	public static final int help = 0x7f0c0057;
	public static final int highlighted_text_material_dark = 0x7f0c0058;
	public static final int highlighted_text_material_light = 0x7f0c0059;
	public static final int hint_foreground_material_dark = 0x7f0c005a;
	public static final int hint_foreground_material_light = 0x7f0c005b;
	public static final int link = 0x7f0c0072;
	public static final int list_line = 0x7f0c0075;
	public static final int note = 0x7f0c0093;
	public static final int orange = 0x7f0c0094;
	public static final int primary_dark_material_dark = 0x7f0c0095;
	public static final int primary_dark_material_light = 0x7f0c0096;
	public static final int primary_material_dark = 0x7f0c0097;
	public static final int primary_material_light = 0x7f0c0098;
	public static final int primary_text_default_material_dark = 0x7f0c0099;
	public static final int primary_text_default_material_light = 0x7f0c009a;
	public static final int primary_text_disabled_material_dark = 0x7f0c009b;
	public static final int primary_text_disabled_material_light = 0x7f0c009c;
    public static final int red = 0x7f0c009d;
	public static final int ripple_material_dark = 0x7f0c00a1;
	public static final int ripple_material_light = 0x7f0c00a2;
	public static final int secondary_text_default_material_dark = 0x7f0c00a3;
	public static final int secondary_text_default_material_light = 0x7f0c00a4;
	public static final int secondary_text_disabled_material_dark = 0x7f0c00a5;
	public static final int secondary_text_disabled_material_light = 0x7f0c00a6;
	public static final int split_stroke_color = 0x7f0c00a7;
	public static final int switch_thumb_disabled_material_dark = 0x7f0c00a9;
	public static final int switch_thumb_disabled_material_light = 0x7f0c00aa;
	public static final int switch_thumb_normal_material_dark = 0x7f0c00ab;
	public static final int switch_thumb_normal_material_light = 0x7f0c00ac;
	public static final int top_bar_normal_bg = 0x7f0c00b0;
	public static final int transparent = 0x7f0c00b1;
	public static final int voip_interface_text_color = 0x7f0c00b6;
	public static final int white = 0x7f0c00bf;
	public static final int white_alpha45 = 0x7f0c00c0;
	public static final int yellow = 0x7f0c00c1;
	
	/**
	 * This later run follows neither name nor numeric order: my_white_hl is 0x7f0c0090, while
	 * my_white further down is 0x7f0c008f.
	 */
	public static final int my_white_hl = 0x7f0c0090;
	public static final int navigation_bar_color = 0x7f0c0091;
	public static final int navigation_bar_hl_color = 0x7f0c0092;
	public static final int my_split_view_color = 0x7f0c008e;
	public static final int result_view = 0x7f0c00a0;
	public static final int red_text_color = 0x7f0c00cc;
	/**
	 * These two take 0x00cf and 0x00d0, the top of the class; 0x00cd and 0x00ce belong to no
	 * field.
	 */
	public static final int switch_thumb_material_dark = 0x7f0c00cf;
	public static final int switch_thumb_material_light = 0x7f0c00d0;
	/**
	 * Each my_ color that has an _hl partner sits one below it, e.g. my_light_blue 0x7f0c008a and
	 * my_light_blue_hl 0x7f0c008b; navigation_bar_color and navigation_bar_hl_color above do the
	 * same.
	 */
	public static final int my_light_blue = 0x7f0c008a;
	public static final int my_gray = 0x7f0c0087;
	public static final int my_blue = 0x7f0c0084;
	public static final int my_blue_hl = 0x7f0c0085;
	public static final int my_black = 0x7f0c0083;
	public static final int my_green = 0x7f0c0088;
	public static final int my_light_blue_hl = 0x7f0c008b;
	public static final int my_white = 0x7f0c008f;
	public static final int my_red = 0x7f0c008c;
	public static final int my_red_hl = 0x7f0c008d;
	public static final int my_green_hl = 0x7f0c0089;
	public static final int my_button_un_enable_color = 0x7f0c0086;
	
	/**
	 * The three viewfinder_ values count down in declaration order, 0x00b5, 0x00b4, 0x00b3. They
	 * fall between transparent (0x00b1) and voip_interface_text_color (0x00b6) of the first run,
	 * and no field takes 0x00b2.
	 */
	public static final int viewfinder_mask = 0x7f0c00b5;
	public static final int viewfinder_laser = 0x7f0c00b4;
    public static final int viewfinder_frame = 0x7f0c00b3;

	/**
	 * The material_ shades fill 0x0077 to 0x0082 without a hole, in declaration order, so in this
	 * run each value is the previous one plus one. The numeric suffixes are in name order (800,
	 * 900, 950, 200, 500, 100, 300, 50, ...), so the suffix cannot be used to find a neighbour.
	 */
	public static final int material_blue_grey_800 = 0x7f0c0077;
	public static final int material_blue_grey_900 = 0x7f0c0078;
	public static final int material_blue_grey_950 = 0x7f0c0079;
	public static final int material_deep_teal_200 = 0x7f0c007a;
	public static final int material_deep_teal_500 = 0x7f0c007b;
	public static final int material_grey_100 = 0x7f0c007c;
	public static final int material_grey_300 = 0x7f0c007d;
	public static final int material_grey_50 = 0x7f0c007e;
	public static final int material_grey_600 = 0x7f0c007f;
	public static final int material_grey_800 = 0x7f0c0080;
	public static final int material_grey_850 = 0x7f0c0081;
	public static final int material_grey_900 = 0x7f0c0082;
}
