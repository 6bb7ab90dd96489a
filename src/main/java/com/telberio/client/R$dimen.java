package com.telberio.client;

/**
 * Each constant is a dimension resource identifier. All share the high bytes 0x7f09, so only the
 * low 16 bits differ, and every value must stay unique. As static final int constants, they are
 * inlined into callers at compile time. A renumbered id only reaches classes that are compiled
 * again.
 */
public final class R$dimen {
    /**
     * Numbering does not follow name order. This entry is 0x000f, while
     * abc_action_bar_default_height_material, two names later, is 0x0001. Ordering or adjacency of
     * ids must not be relied on.
     */
    public static final int abc_action_bar_content_inset_material=0x7f09000f;
    public static final int abc_action_bar_default_height_material=0x7f090001;
    public static final int abc_action_bar_default_padding_end_material=0x7f090010;
    public static final int abc_action_bar_default_padding_start_material=0x7f090011;
    public static final int abc_action_bar_icon_vertical_padding_material=0x7f090014;
    public static final int abc_action_bar_overflow_padding_end_material=0x7f090015;
    public static final int abc_action_bar_overflow_padding_start_material=0x7f090016;
    public static final int abc_action_bar_progress_bar_size=0x7f090002;
    public static final int abc_action_bar_stacked_max_height=0x7f090017;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f090018;
    public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f090019;
    public static final int abc_action_bar_subtitle_top_margin_material=0x7f09001a;
    public static final int abc_action_button_min_height_material=0x7f09001b;
    public static final int abc_action_button_min_width_material=0x7f09001c;
    public static final int abc_action_button_min_width_overflow_material=0x7f09001d;
    /**
     * The lowest id in the class, entry 0x0000. A zero low part is an ordinary entry and does not
     * mean unset.
     */
    public static final int abc_alert_dialog_button_bar_height=0x7f090000;
    public static final int abc_button_inset_horizontal_material=0x7f09001e;
    public static final int abc_button_inset_vertical_material=0x7f09001f;
    public static final int abc_button_padding_horizontal_material=0x7f090020;
    public static final int abc_button_padding_vertical_material=0x7f090021;
    /**
     * The low block of ids 0x0000 to 0x0016 is spread across unrelated names. These include
     * abc_config_prefDialogWidth, the abc_dialog_fixed_* and min_width group, image_thumbnail_*,
     * abc_switch_padding and activity_horizontal_margin. Names next to them alphabetically fall in
     * the 0x0017 and higher sequence instead.
     */
    public static final int abc_config_prefDialogWidth=0x7f090005;
    public static final int abc_control_corner_material=0x7f090022;
    public static final int abc_control_inset_material=0x7f090023;
    public static final int abc_control_padding_material=0x7f090024;
    public static final int abc_dialog_fixed_height_major=0x7f090006;
    public static final int abc_dialog_fixed_height_minor=0x7f090007;
    public static final int abc_dialog_fixed_width_major=0x7f090008;
    public static final int abc_dialog_fixed_width_minor=0x7f090009;
    public static final int abc_dialog_list_padding_vertical_material=0x7f090025;
    public static final int abc_dialog_min_width_major=0x7f09000a;
    public static final int abc_dialog_min_width_minor=0x7f09000b;
    public static final int abc_dialog_padding_material=0x7f090026;
    public static final int abc_dialog_padding_top_material=0x7f090027;
    public static final int abc_disabled_alpha_material_dark=0x7f090028;
    public static final int abc_disabled_alpha_material_light=0x7f090029;
    public static final int abc_dropdownitem_icon_width=0x7f09002a;
    public static final int abc_dropdownitem_text_padding_left=0x7f09002b;
    public static final int abc_dropdownitem_text_padding_right=0x7f09002c;
    public static final int abc_edit_text_inset_bottom_material=0x7f09002d;
    public static final int abc_edit_text_inset_horizontal_material=0x7f09002e;
    public static final int abc_edit_text_inset_top_material=0x7f09002f;
    public static final int abc_floating_window_z=0x7f090030;
    public static final int abc_list_item_padding_horizontal_material=0x7f090031;
    public static final int abc_panel_menu_list_width=0x7f090032;
    public static final int abc_search_view_preferred_width=0x7f090033;
    public static final int abc_search_view_text_min_width=0x7f09000c;
    public static final int abc_seekbar_track_background_height_material=0x7f090034;
    public static final int abc_seekbar_track_progress_height_material=0x7f090035;
    public static final int abc_select_dialog_padding_start_material=0x7f090036;
    public static final int abc_switch_padding=0x7f090012;
    public static final int abc_text_size_body_1_material=0x7f090037;
    public static final int abc_text_size_body_2_material=0x7f090038;
    public static final int abc_text_size_button_material=0x7f090039;
    public static final int abc_text_size_caption_material=0x7f09003a;
    public static final int abc_text_size_display_1_material=0x7f09003b;
    public static final int abc_text_size_display_2_material=0x7f09003c;
    public static final int abc_text_size_display_3_material=0x7f09003d;
    public static final int abc_text_size_display_4_material=0x7f09003e;
    public static final int abc_text_size_headline_material=0x7f09003f;
    public static final int abc_text_size_large_material=0x7f090040;
    public static final int abc_text_size_medium_material=0x7f090041;
    public static final int abc_text_size_menu_material=0x7f090042;
    public static final int abc_text_size_small_material=0x7f090043;
    public static final int abc_text_size_subhead_material=0x7f090044;
    public static final int abc_text_size_subtitle_material_toolbar=0x7f090003;
    public static final int abc_text_size_title_material=0x7f090045;
    public static final int abc_text_size_title_material_toolbar=0x7f090004;
    /**
     * activity_horizontal_margin is 0x0013, but activity_vertical_margin is 0x0047. Margins that
     * look paired therefore do not have related ids.
     */
    public static final int activity_horizontal_margin=0x7f090013;
    public static final int activity_top_blank_dimen=0x7f090046;
    public static final int activity_vertical_margin=0x7f090047;
    public static final int big_font_size=0x7f090048;
    public static final int button_height=0x7f090049;
    public static final int button_radius=0x7f09004a;
    public static final int call_button_padding_left=0x7f09004b;
    public static final int call_button_padding_right=0x7f09004c;
    public static final int call_button_padding_vertical=0x7f09004d;
    public static final int chat_nick_margin_left=0x7f09004e;
    public static final int chat_nick_text_size=0x7f09004f;
    public static final int chat_row_margin_top=0x7f090050;
    public static final int day_view_container_height=0x7f090051;
    public static final int default_circle_indicator_radius=0x7f090052;
    public static final int default_circle_indicator_stroke_width=0x7f090053;
    public static final int default_line_indicator_gap_width=0x7f090054;
    public static final int default_line_indicator_line_width=0x7f090055;
    public static final int default_line_indicator_stroke_width=0x7f090056;
    public static final int default_title_indicator_clip_padding=0x7f090057;
    public static final int default_title_indicator_footer_indicator_height=0x7f090058;
    public static final int default_title_indicator_footer_indicator_underline_padding=0x7f090059;
    public static final int default_title_indicator_footer_line_height=0x7f09005a;
    public static final int default_title_indicator_footer_padding=0x7f09005b;
    public static final int default_title_indicator_text_size=0x7f09005c;
    public static final int default_title_indicator_title_padding=0x7f09005d;
    public static final int default_title_indicator_top_padding=0x7f09005e;
    public static final int dialog_corners=0x7f09005f;
    public static final int disabled_alpha_material_dark=0x7f090060;
    public static final int disabled_alpha_material_light=0x7f090061;
    public static final int edit_view_height=0x7f090062;
    public static final int field_margin_right=0x7f090063;
    public static final int field_textsize=0x7f090064;
    public static final int header_height=0x7f090065;
    public static final int height_row_weixin=0x7f090066;
    public static final int height_top_bar=0x7f090067;
    public static final int highlight_alpha_material_colored=0x7f090068;
    public static final int highlight_alpha_material_dark=0x7f090069;
    public static final int highlight_alpha_material_light=0x7f09006a;
    /**
     * The image_thumbnail_size and image_thumbnail_spacing pair (0x000d and 0x000e) belongs to the
     * low block. They are not placed between highlight_alpha_material_light at 0x006a and
     * item_height at 0x006b.
     */
    public static final int image_thumbnail_size=0x7f09000d;
    public static final int image_thumbnail_spacing=0x7f09000e;
    public static final int item_height=0x7f09006b;
    public static final int margin_chat_activity=0x7f09006c;
    public static final int middle_font_size=0x7f09006d;
    public static final int navigation_view_height=0x7f09006e;
    public static final int notification_large_icon_height=0x7f09006f;
    public static final int notification_large_icon_width=0x7f090070;
    public static final int notification_subtext_size=0x7f090071;
    public static final int number_picker_width=0x7f090072;
    public static final int padding_search_bar=0x7f090073;
    public static final int round_button_radius=0x7f090074;
    public static final int sidebar_text_size=0x7f090075;
    public static final int simple_drawee_view_height=0x7f090076;
    public static final int size_avatar=0x7f090077;
    /**
     * small_font_size is 0x0078, the highest id here. From
     * abc_dialog_list_padding_vertical_material onward, names that follow the low block run
     * without gaps in alphabetical order up to this value.
     */
    public static final int small_font_size=0x7f090078;
}
