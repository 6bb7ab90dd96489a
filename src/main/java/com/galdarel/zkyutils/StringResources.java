/*
 * Holds int constants for string entries, with no logic. Every value begins 0x7f07, and no two
 * fields share one, so they can sit together as switch case labels and never equal a color, id or
 * raw constant. As compile-time constants they are copied into reading classes by javac.
 */
package com.galdarel.zkyutils;

public final class StringResources {
	
	/**
	 * The abc_ entries and status_bar_notification_info_overflow form the only fully contiguous
	 * run in the class, 0x7f070000 to 0x7f070013, each value one above the line before.
	 */
	public static final int abc_action_bar_home_description = 0x7f070000;
	public static final int abc_action_bar_home_description_format = 0x7f070001;
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f070002;
	public static final int abc_action_bar_up_description = 0x7f070003;
	public static final int abc_action_menu_overflow_description = 0x7f070004;
	public static final int abc_action_mode_done = 0x7f070005;
	public static final int abc_activity_chooser_view_see_all = 0x7f070006;
	public static final int abc_activitychooserview_choose_application = 0x7f070007;
	public static final int abc_capital_off = 0x7f070008;
	public static final int abc_capital_on = 0x7f070009;
	public static final int abc_search_hint = 0x7f07000a;
	public static final int abc_searchview_description_clear = 0x7f07000b;
	public static final int abc_searchview_description_query = 0x7f07000c;
	public static final int abc_searchview_description_search = 0x7f07000d;
	public static final int abc_searchview_description_submit = 0x7f07000e;
	public static final int abc_searchview_description_voice = 0x7f07000f;
	public static final int abc_shareactionprovider_share_with = 0x7f070010;
	public static final int abc_shareactionprovider_share_with_application = 0x7f070011;
	public static final int abc_toolbar_collapse_description = 0x7f070012;
	
	public static final int status_bar_notification_info_overflow = 0x7f070013;


	/**
	 * From here the values are scattered: app_name is 0x7f07014c, while cancel, declared next, is
	 * 0x7f07003e.
	 */
	public static final int app_name = 0x7f07014c;
	public static final int cancel = 0x7f07003e;
	public static final int connect_server_fail = 0x7f070182;
	public static final int down_url_null = 0x7f070193;
	public static final int confirm = 0x7f07017f;
	public static final int prompt_with_colon = 0x7f070204;
	public static final int prompt = 0x7f07006b;
	public static final int slect_image_error = 0x7f070211;
	public static final int from_photo_album = 0x7f0701a0;
	public static final int on_camera = 0x7f0701ea;
	public static final int please_input = 0x7f0701fb;
	public static final int select_effect = 0x7f07020b;
	public static final int take_picture = 0x7f070220;
	public static final int use = 0x7f070228;

	public static final int not_connect_to_network = 0x7f0701e9;
	public static final int choose_image_file_error = 0x7f07017b;
	public static final int install_later = 0x7f0701b8;
	public static final int install_now = 0x7f0701b9;
	public static final int install_prompt = 0x7f0701ba;
	public static final int is_downloading_new_version_to_the_client = 0x7f0701bc;
	/**
	 * open_falsh_light (0x01eb) and open_flash_light (0x01ec) are separate constants, so code
	 * comparing against one never matches the other.
	 */
	public static final int open_falsh_light = 0x7f0701eb;
	public static final int open_flash_light = 0x7f0701ec;
	public static final int close_flash_light = 0x7f07017d;
	public static final int firday = 0x7f07019e;
	public static final int is_processing = 0x7f0701c2;
	public static final int saturday = 0x7f070208;
	public static final int please_input_qr_code = 0x7f0701fd;
	public static final int please_input_bar_code = 0x7f0701fc;
	public static final int server_busy = 0x7f07020e;
	public static final int whether_to_install_immediately = 0x7f070230;

	/**
	 * The weekday constants are not ordered by day: monday 0x01df, tuesday 0x0226, wednesday
	 * 0x022e, thursday 0x0222, firday 0x019e, saturday 0x0208, sunday 0x021e. A day index cannot
	 * be turned into one of these by adding an offset, so code needs an explicit mapping.
	 */
	public static final int monday = 0x7f0701df;
	public static final int sunday = 0x7f07021e;
	public static final int thursday = 0x7f070222;
	public static final int tuesday = 0x7f070226;
	public static final int wednesday = 0x7f07022e;
	
}
