package com.telberio.client;

/**
 * Each constant is a resource identifier for a color, passed to resource lookups rather than used
 * as a color value itself. Every id here shares the high bytes 0x7f0c, so only the low 16 bits
 * tell entries apart, and no two fields may share a value. Because the fields are static final int
 * constants, javac copies the numbers into every class that reads them. Changing a value without
 * recompiling those classes leaves them holding the old number.
 */
public final class R$color {
    /**
     * Ids are not assigned in name order. This entry is 0x00c2, while the next name alphabetically
     * but one, abc_input_method_navigation_guard, is 0x0000. Code must not assume that a later
     * name has a higher id, or that neighbouring names have neighbouring ids.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f0c00c2;
    public static final int abc_background_cache_hint_selector_material_light=0x7f0c00c3;
    public static final int abc_color_highlight_material=0x7f0c00c4;
    /**
     * This is the lowest id in the class, entry 0x0000. Zero in the low bits is a normal entry
     * here and does not mean unset.
     */
    public static final int abc_input_method_navigation_guard=0x7f0c0000;
    public static final int abc_primary_text_disable_only_material_dark=0x7f0c00c5;
    public static final int abc_primary_text_disable_only_material_light=0x7f0c00c6;
    public static final int abc_primary_text_material_dark=0x7f0c00c7;
    public static final int abc_primary_text_material_light=0x7f0c00c8;
    /**
     * This is 0x00c9, while its siblings abc_search_url_text_normal, _pressed and _selected are
     * 0x0001 to 0x0003. The base name therefore falls in the high block of ids, 0x00c2 to 0x00d3,
     * and not next to its variants.
     */
    public static final int abc_search_url_text=0x7f0c00c9;
    public static final int abc_search_url_text_normal=0x7f0c0001;
    public static final int abc_search_url_text_pressed=0x7f0c0002;
    public static final int abc_search_url_text_selected=0x7f0c0003;
    public static final int abc_secondary_text_material_dark=0x7f0c00ca;
    public static final int abc_secondary_text_material_light=0x7f0c00cb;
    public static final int accent_material_dark=0x7f0c0004;
    public static final int accent_material_light=0x7f0c0005;
    public static final int activity_background_color=0x7f0c0006;
    public static final int alert=0x7f0c0007;
    public static final int background_floating_material_dark=0x7f0c0008;
    public static final int background_floating_material_light=0x7f0c0009;
    public static final int background_material_dark=0x7f0c000a;
    public static final int background_material_light=0x7f0c000b;
    public static final int black_alpha_bg=0x7f0c000c;
    public static final int black_deep=0x7f0c000d;
    public static final int blue=0x7f0c000e;
    public static final int blue_dark=0x7f0c000f;
    public static final int blue_light=0x7f0c0010;
    public static final int blur_background_color=0x7f0c0011;
    public static final int bottom_bar_normal_bg=0x7f0c0012;
    public static final int bottom_text_color_normal=0x7f0c0013;
    public static final int bright_foreground_disabled_material_dark=0x7f0c0014;
    public static final int bright_foreground_disabled_material_light=0x7f0c0015;
    public static final int bright_foreground_inverse_material_dark=0x7f0c0016;
    public static final int bright_foreground_inverse_material_light=0x7f0c0017;
    public static final int bright_foreground_material_dark=0x7f0c0018;
    public static final int bright_foreground_material_light=0x7f0c0019;
    public static final int btn_answer_normal=0x7f0c001a;
    public static final int btn_answer_pressed=0x7f0c001b;
    public static final int btn_blue_normal=0x7f0c001c;
    public static final int btn_blue_pressed=0x7f0c001d;
    public static final int btn_gray_normal=0x7f0c001e;
    public static final int btn_gray_pressed=0x7f0c001f;
    public static final int btn_gray_pressed_status=0x7f0c0020;
    public static final int btn_green_noraml=0x7f0c0021;
    public static final int btn_green_pressed=0x7f0c0022;
    public static final int btn_login_normal=0x7f0c0023;
    public static final int btn_login_pressed=0x7f0c0024;
    public static final int btn_logout_normal=0x7f0c0025;
    public static final int btn_logout_pressed=0x7f0c0026;
    public static final int btn_pressed_green_solid=0x7f0c0027;
    public static final int btn_register_normal=0x7f0c0028;
    public static final int btn_register_pressed=0x7f0c0029;
    public static final int btn_white_normal=0x7f0c002a;
    public static final int btn_white_pressed=0x7f0c002b;
    public static final int button_material_dark=0x7f0c002c;
    public static final int button_material_light=0x7f0c002d;
    public static final int colorAccent=0x7f0c002e;
    public static final int colorPrimary=0x7f0c002f;
    public static final int colorPrimaryDark=0x7f0c0030;
    public static final int common_bg=0x7f0c0031;
    public static final int common_bottom_bar_normal_bg=0x7f0c0032;
    public static final int common_bottom_bar_selected_bg=0x7f0c0033;
    public static final int common_botton_bar_blue=0x7f0c0034;
    public static final int common_top_bar_blue=0x7f0c0035;
    public static final int deep_blue=0x7f0c0036;
    public static final int deep_blue_hl=0x7f0c0037;
    public static final int deep_gray=0x7f0c0038;
    public static final int default_circle_indicator_fill_color=0x7f0c0039;
    public static final int default_circle_indicator_page_color=0x7f0c003a;
    public static final int default_circle_indicator_stroke_color=0x7f0c003b;
    public static final int default_line_indicator_selected_color=0x7f0c003c;
    public static final int default_line_indicator_unselected_color=0x7f0c003d;
    public static final int default_title_indicator_footer_color=0x7f0c003e;
    public static final int default_title_indicator_selected_color=0x7f0c003f;
    public static final int default_title_indicator_text_color=0x7f0c0040;
    public static final int default_underline_indicator_selected_color=0x7f0c0041;
    public static final int dim_foreground_disabled_material_dark=0x7f0c0042;
    public static final int dim_foreground_disabled_material_light=0x7f0c0043;
    public static final int dim_foreground_material_dark=0x7f0c0044;
    public static final int dim_foreground_material_light=0x7f0c0045;
    public static final int divider_list=0x7f0c0046;
    public static final int edit_view_txt=0x7f0c0047;
    public static final int edit_view_txt_dark=0x7f0c0048;
    public static final int edit_view_txt_light=0x7f0c0049;
    public static final int emojicon_tab_nomal=0x7f0c004a;
    public static final int emojicon_tab_selected=0x7f0c004b;
    public static final int error_item_color=0x7f0c004c;
    public static final int foreground_material_dark=0x7f0c004d;
    public static final int foreground_material_light=0x7f0c004e;
    public static final int gray_normal=0x7f0c004f;
    public static final int gray_pressed=0x7f0c0050;
    public static final int green=0x7f0c0051;
    public static final int green_hl=0x7f0c0052;
    public static final int grey_dark=0x7f0c0053;
    public static final int grey_light=0x7f0c0054;
    public static final int grid_state_focused=0x7f0c0055;
    public static final int grid_state_pressed=0x7f0c0056;
    public static final int help=0x7f0c0057;
    public static final int highlighted_text_material_dark=0x7f0c0058;
    public static final int highlighted_text_material_light=0x7f0c0059;
    public static final int hint_foreground_material_dark=0x7f0c005a;
    public static final int hint_foreground_material_light=0x7f0c005b;
    public static final int holo_blue_bright=0x7f0c005c;
    public static final int holo_green_light=0x7f0c005d;
    public static final int holo_orange_light=0x7f0c005e;
    public static final int holo_red_light=0x7f0c005f;
    /**
     * The legend_* ids run without gaps from 0x0060 to 0x006e across the bp, glucose, ht and
     * oxygen groups. Code that loops over this range picks up all fifteen, in alphabetical order.
     * That holds only while no name sorting between them is added.
     */
    public static final int legend_bp_low=0x7f0c0060;
    public static final int legend_bp_mild=0x7f0c0061;
    public static final int legend_bp_moderate=0x7f0c0062;
    public static final int legend_bp_normal=0x7f0c0063;
    public static final int legend_bp_severe=0x7f0c0064;
    public static final int legend_glucose_mild=0x7f0c0065;
    public static final int legend_glucose_normal=0x7f0c0066;
    public static final int legend_glucose_severe=0x7f0c0067;
    public static final int legend_ht_abnormal=0x7f0c0068;
    public static final int legend_ht_brady_cardie=0x7f0c0069;
    public static final int legend_ht_normal=0x7f0c006a;
    public static final int legend_ht_over_speed=0x7f0c006b;
    public static final int legend_oxygen_high=0x7f0c006c;
    public static final int legend_oxygen_low=0x7f0c006d;
    public static final int legend_oxygen_normal=0x7f0c006e;
    public static final int light_blue=0x7f0c006f;
    public static final int light_blue_hl=0x7f0c0070;
    public static final int light_gray=0x7f0c0071;
    public static final int link=0x7f0c0072;
    public static final int list_itease_primary_color=0x7f0c0073;
    public static final int list_itease_secondary_color=0x7f0c0074;
    public static final int list_line=0x7f0c0075;
    public static final int main_tab_bg_color=0x7f0c0076;
    public static final int material_blue_grey_800=0x7f0c0077;
    public static final int material_blue_grey_900=0x7f0c0078;
    public static final int material_blue_grey_950=0x7f0c0079;
    public static final int material_deep_teal_200=0x7f0c007a;
    public static final int material_deep_teal_500=0x7f0c007b;
    public static final int material_grey_100=0x7f0c007c;
    public static final int material_grey_300=0x7f0c007d;
    public static final int material_grey_50=0x7f0c007e;
    public static final int material_grey_600=0x7f0c007f;
    public static final int material_grey_800=0x7f0c0080;
    public static final int material_grey_850=0x7f0c0081;
    public static final int material_grey_900=0x7f0c0082;
    public static final int my_black=0x7f0c0083;
    public static final int my_blue=0x7f0c0084;
    public static final int my_blue_hl=0x7f0c0085;
    public static final int my_button_un_enable_color=0x7f0c0086;
    public static final int my_gray=0x7f0c0087;
    public static final int my_green=0x7f0c0088;
    public static final int my_green_hl=0x7f0c0089;
    public static final int my_light_blue=0x7f0c008a;
    public static final int my_light_blue_hl=0x7f0c008b;
    public static final int my_red=0x7f0c008c;
    public static final int my_red_hl=0x7f0c008d;
    public static final int my_split_view_color=0x7f0c008e;
    public static final int my_white=0x7f0c008f;
    public static final int my_white_hl=0x7f0c0090;
    public static final int navigation_bar_color=0x7f0c0091;
    public static final int navigation_bar_hl_color=0x7f0c0092;
    public static final int note=0x7f0c0093;
    public static final int orange=0x7f0c0094;
    public static final int primary_dark_material_dark=0x7f0c0095;
    public static final int primary_dark_material_light=0x7f0c0096;
    public static final int primary_material_dark=0x7f0c0097;
    public static final int primary_material_light=0x7f0c0098;
    public static final int primary_text_default_material_dark=0x7f0c0099;
    public static final int primary_text_default_material_light=0x7f0c009a;
    public static final int primary_text_disabled_material_dark=0x7f0c009b;
    public static final int primary_text_disabled_material_light=0x7f0c009c;
    public static final int red=0x7f0c009d;
    public static final int red_hl=0x7f0c009e;
    /**
     * Out of sequence, like the other high block entries. red_text_color is 0x00cc, while its
     * alphabetical neighbours red_hl and remark_txt_color are 0x009e and 0x009f.
     */
    public static final int red_text_color=0x7f0c00cc;
    public static final int remark_txt_color=0x7f0c009f;
    public static final int result_view=0x7f0c00a0;
    public static final int ripple_material_dark=0x7f0c00a1;
    public static final int ripple_material_light=0x7f0c00a2;
    public static final int secondary_text_default_material_dark=0x7f0c00a3;
    public static final int secondary_text_default_material_light=0x7f0c00a4;
    public static final int secondary_text_disabled_material_dark=0x7f0c00a5;
    public static final int secondary_text_disabled_material_light=0x7f0c00a6;
    /**
     * selector_blue_color and selector_red_color are 0x00cd and 0x00ce. They belong to the high
     * block and are not contiguous with split_stroke_color at 0x00a7.
     */
    public static final int selector_blue_color=0x7f0c00cd;
    public static final int selector_red_color=0x7f0c00ce;
    public static final int split_stroke_color=0x7f0c00a7;
    public static final int stroke=0x7f0c00a8;
    public static final int switch_thumb_disabled_material_dark=0x7f0c00a9;
    public static final int switch_thumb_disabled_material_light=0x7f0c00aa;
    /**
     * The switch_thumb_material pair (0x00cf and 0x00d0) sits in the high block. The
     * switch_thumb_disabled and switch_thumb_normal pairs around it are 0x00a9 to 0x00ac.
     */
    public static final int switch_thumb_material_dark=0x7f0c00cf;
    public static final int switch_thumb_material_light=0x7f0c00d0;
    public static final int switch_thumb_normal_material_dark=0x7f0c00ab;
    public static final int switch_thumb_normal_material_light=0x7f0c00ac;
    /**
     * text_calendar is 0x00d1, far from text_light at 0x00ad. Its number cannot be inferred from
     * its name.
     */
    public static final int text_calendar=0x7f0c00d1;
    public static final int text_light=0x7f0c00ad;
    public static final int text_normal=0x7f0c00ae;
    public static final int text_super_light=0x7f0c00af;
    public static final int top_bar_normal_bg=0x7f0c00b0;
    public static final int transparent=0x7f0c00b1;
    public static final int view_stroke=0x7f0c00b2;
    public static final int viewfinder_frame=0x7f0c00b3;
    public static final int viewfinder_laser=0x7f0c00b4;
    public static final int viewfinder_mask=0x7f0c00b5;
    public static final int voip_interface_text_color=0x7f0c00b6;
    public static final int vpi__background_holo_dark=0x7f0c00b7;
    public static final int vpi__background_holo_light=0x7f0c00b8;
    public static final int vpi__bright_foreground_disabled_holo_dark=0x7f0c00b9;
    public static final int vpi__bright_foreground_disabled_holo_light=0x7f0c00ba;
    public static final int vpi__bright_foreground_holo_dark=0x7f0c00bb;
    public static final int vpi__bright_foreground_holo_light=0x7f0c00bc;
    public static final int vpi__bright_foreground_inverse_holo_dark=0x7f0c00bd;
    public static final int vpi__bright_foreground_inverse_holo_light=0x7f0c00be;
    /**
     * vpi__dark_theme and vpi__light_theme (0x00d2 and 0x00d3) are the highest ids in the class.
     * The other vpi__ entries end at 0x00be.
     */
    public static final int vpi__dark_theme=0x7f0c00d2;
    public static final int vpi__light_theme=0x7f0c00d3;
    /**
     * The last three names alphabetically, from white to yellow, take 0x00bf to 0x00c1. The high
     * block starts right after them at 0x00c2, so the final field is not the largest id.
     */
    public static final int white=0x7f0c00bf;
    public static final int white_alpha45=0x7f0c00c0;
    public static final int yellow=0x7f0c00c1;
}
