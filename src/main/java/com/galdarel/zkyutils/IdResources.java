/*
 * Holds int constants for id entries, with no logic or state. Every value starts 0x7f0d, so none
 * equals a color, raw or string constant. The low half goes up to 0x01d1, more than one byte,
 * unlike the color class. As compile-time constants the values are copied into reading classes by
 * javac. No two fields here share a value, so any of them can appear together as case labels in
 * one switch.
 */
package com.galdarel.zkyutils;

/**
 * Final with only static fields and Java's implicit public constructor; nothing is computed, so
 * each value is exactly the literal shown.
 */
public final class IdResources {

	/**
	 * The first run is ordered by name, not by number: action0 is 0x7f0d0199, while
	 * action_bar_activity_content below it is 0x7f0d0000, the lowest value in the class.
	 */
	public static final int action0 = 0x7f0d0199;
	public static final int action_bar = 0x7f0d0060;
	public static final int action_bar_activity_content = 0x7f0d0000;
	public static final int action_bar_container = 0x7f0d005f;
	public static final int action_bar_root = 0x7f0d005b;
	public static final int action_bar_spinner = 0x7f0d0001;
    public static final int action_bar_subtitle = 0x7f0d0041;
    public static final int action_bar_title = 0x7f0d0040;
    public static final int action_context_bar = 0x7f0d0061;
    public static final int action_divider = 0x7f0d019d;
    public static final int action_menu_divider = 0x7f0d0002;
    public static final int action_menu_presenter = 0x7f0d0003;
    public static final int action_mode_bar = 0x7f0d005d;
    public static final int action_mode_bar_stub = 0x7f0d005c;
    public static final int action_mode_close_button = 0x7f0d0042;
    public static final int activity_chooser_view_content = 0x7f0d0043;
    public static final int alertTitle = 0x7f0d004f;
    /**
     * Plain-word names such as always, never, beginning and end are ids like any other here, each
     * with its own value, e.g. always 0x7f0d0036 and never 0x7f0d0039.
     */
    public static final int always = 0x7f0d0036;
    public static final int beginning = 0x7f0d0033;
    public static final int btn_close = 0x7f0d011b;
    public static final int btn_quit = 0x7f0d0119;
    public static final int buttonPanel = 0x7f0d004a;
    public static final int button_view = 0x7f0d01ce;
    public static final int cancel_action = 0x7f0d019a;
    public static final int center = 0x7f0d002b;
    public static final int centerCrop = 0x7f0d002c;
    public static final int centerInside = 0x7f0d002d;
    public static final int checkbox = 0x7f0d0058;
    public static final int chronometer = 0x7f0d0180;
    public static final int close_image_view = 0x7f0d01cc;
    public static final int collapseActionView = 0x7f0d0037;
    public static final int contentPanel = 0x7f0d0050;
    public static final int custom = 0x7f0d0056;
    public static final int customPanel = 0x7f0d0055;
    public static final int custom_layout = 0x7f0d0090;
    /**
     * decode, decode_failed and decode_succeeded take 0x0005 to 0x0007, and encode_failed and
     * encode_succeeded follow at 0x0008 and 0x0009. The class declares no range constants, so a
     * check such as value >= decode && value <= encode_succeeded depends on this exact numbering.
     */
    public static final int decode = 0x7f0d0005;
    public static final int decode_failed = 0x7f0d0006;
    public static final int decode_succeeded = 0x7f0d0007;
    public static final int decor_content_parent = 0x7f0d005e;
    public static final int default_activity_button = 0x7f0d0046;
    public static final int disableHome = 0x7f0d001b;
    public static final int divider_top = 0x7f0d010f;
    public static final int edit_query = 0x7f0d0062;
    public static final int encode_failed = 0x7f0d0008;
    public static final int encode_succeeded = 0x7f0d0009;
    public static final int end = 0x7f0d0034;
    public static final int end_padder = 0x7f0d01a2;
    public static final int expand_activities_button = 0x7f0d0044;
    public static final int expanded_menu = 0x7f0d0057;
    public static final int fitCenter = 0x7f0d002e;
    public static final int fitEnd = 0x7f0d002f;
    public static final int fitStart = 0x7f0d0030;
    public static final int fitXY = 0x7f0d0031;
    public static final int focusCrop = 0x7f0d0032;
    public static final int home = 0x7f0d000a;
    public static final int homeAsUp = 0x7f0d001c;
    public static final int icon = 0x7f0d0048;
    public static final int ifRoom = 0x7f0d0038;
    public static final int image = 0x7f0d0045;
    public static final int info = 0x7f0d01a1;
    public static final int iv_icon = 0x7f0d0159;
    public static final int iv_image = 0x7f0d0114;
    public static final int line1 = 0x7f0d019e;
    public static final int line3 = 0x7f0d01a0;
    public static final int listMode = 0x7f0d0018;
    public static final int list_item = 0x7f0d0047;
    public static final int ll_menu = 0x7f0d0110;
    public static final int ll_opt = 0x7f0d0118;
    public static final int media_actions = 0x7f0d019c;
    public static final int middle = 0x7f0d0035;
    /**
     * multiply, screen and src_atop/src_in/src_over are 0x0024, 0x0025 and 0x0026 to 0x0028, an
     * unbroken run split apart by name order. No field uses 0x0022, 0x0023, 0x0029 or 0x002a.
     */
    public static final int multiply = 0x7f0d0024;
    public static final int negative_button = 0x7f0d01cf;
    public static final int never = 0x7f0d0039;
    public static final int none = 0x7f0d001d;
    public static final int normal = 0x7f0d0019;
    public static final int parentPanel = 0x7f0d004c;
    public static final int pb_dialog = 0x7f0d011c;
    public static final int positive_button = 0x7f0d01d0;
    public static final int progress_circular = 0x7f0d000e;
    public static final int progress_horizontal = 0x7f0d000f;
    public static final int radio = 0x7f0d005a;
    public static final int reading_layout = 0x7f0d0112;
    public static final int return_scan_result = 0x7f0d0012;
    public static final int screen = 0x7f0d0025;
    public static final int scrollIndicatorDown = 0x7f0d0054;
    public static final int scrollIndicatorUp = 0x7f0d0051;
    public static final int scrollView = 0x7f0d0052;
    public static final int search_badge = 0x7f0d0064;
    public static final int search_bar = 0x7f0d0063;
    public static final int search_book_contents_failed = 0x7f0d0013;
    public static final int search_book_contents_succeeded = 0x7f0d0014;
    public static final int search_button = 0x7f0d0065;
    public static final int search_close_btn = 0x7f0d006a;
    public static final int search_edit_frame = 0x7f0d0066;
    public static final int search_go_btn = 0x7f0d006c;
    public static final int search_mag_icon = 0x7f0d0067;
    public static final int search_plate = 0x7f0d0068;
    public static final int search_src_text = 0x7f0d0069;
    public static final int search_voice_btn = 0x7f0d006d;
    public static final int select_dialog_listview = 0x7f0d006e;
    public static final int selected_view = 0x7f0d0015;
    public static final int shortcut = 0x7f0d0059;
    public static final int showCustom = 0x7f0d001e;
    public static final int showHome = 0x7f0d001f;
    public static final int showTitle = 0x7f0d0020;
    public static final int spacer = 0x7f0d004b;
    public static final int split_action_bar = 0x7f0d0016;
    public static final int src_atop = 0x7f0d0026;
    public static final int src_in = 0x7f0d0027;
    public static final int src_over = 0x7f0d0028;
    public static final int status_bar_latest_event_content = 0x7f0d019b;
    public static final int submit_area = 0x7f0d006b;
    public static final int tabMode = 0x7f0d001a;
    public static final int text = 0x7f0d0124;
    public static final int text2 = 0x7f0d019f;
    public static final int textSpacerNoButtons = 0x7f0d0053;
    public static final int time = 0x7f0d013a;
    public static final int title = 0x7f0d0049;
    public static final int title_list = 0x7f0d01a6;
    public static final int title_template = 0x7f0d004e;
    public static final int topPanel = 0x7f0d004d;
    public static final int tvLoad = 0x7f0d011d;
    public static final int tv_cancel = 0x7f0d0111;
    public static final int tv_message = 0x7f0d01cd;
    public static final int tv_text = 0x7f0d01d1;
    public static final int tv_tip = 0x7f0d0116;
    public static final int tv_title = 0x7f0d00e3;
    public static final int up = 0x7f0d0017;
    public static final int useLogo = 0x7f0d0021;
    public static final int v_devider = 0x7f0d011a;
    public static final int view_close = 0x7f0d01cb;
    public static final int view_split = 0x7f0d00e7;
    public static final int waring_content = 0x7f0d0115;
    public static final int warning_title = 0x7f0d0113;
    public static final int withText = 0x7f0d003a;
    public static final int wrap_content = 0x7f0d003b;



    /**
     * np__increment is 0x7f0d000d, and np__decrement, declared after it, is one lower at
     * 0x7f0d000c. np__numberpicker_input is far off at 0x7f0d01a3, so the three do not form a
     * block.
     */
    public static final int np__increment = 0x7f0d000d;

    public static final int np__decrement = 0x7f0d000c;
    public static final int np__numberpicker_input = 0x7f0d01a3;

    /**
     * From here the fields follow neither name nor numeric order, though most values lie in 0x0087
     * to 0x009e. title_left_button is 0x0092, title_mid_layout 0x0093 and title_mid_textview
     * 0x0094, even though the textview is written first.
     */
    public static final int title_left_button = 0x7f0d0092;
    public static final int title_mid_textview = 0x7f0d0094;
    public static final int title_mid_layout = 0x7f0d0093;
    /**
     * The five clipPicturePage_ ids run 0x009a to 0x009e with no hole, in declaration order.
     */
    public static final int clipPicturePage_clipTitleBar = 0x7f0d009a;
    public static final int clipPicturePage_back = 0x7f0d009b;
    public static final int clipPicturePage_OK = 0x7f0d009c;
    public static final int clipPicturePage_PicToClip = 0x7f0d009d;
    public static final int clipPicturePage_clipView = 0x7f0d009e;

    /**
     * These camera and preview ids share 0x0087 to 0x008f with boom and the later camera_back,
     * camera_shutter and camera_ok, mixed rather than in written order. For example,
     * camera_shutter is 0x008a, between camera_exit 0x0089 and boom 0x008b.
     */
    public static final int camera_preview = 0x7f0d0087;
    public static final int camera_switch = 0x7f0d0088;
    public static final int camera_exit = 0x7f0d0089;
    public static final int viewfinder_view = 0x7f0d008f;
    public static final int preview_view = 0x7f0d008e;
    public static final int boom = 0x7f0d008b;
    public static final int flashlight_switch = 0x7f0d0095;
    public static final int flashlight_switch_hint = 0x7f0d0096;
    public static final int hint_icon = 0x7f0d0097;
	public static final int hint_text = 0x7f0d0098;
	/**
	 * launch_product_query, auto_focus, restart_preview and quit take low values (0x000b, 0x0004,
	 * 0x0011, 0x0010) that fill holes in the first run. For example, 0x0004 lies between
	 * action_menu_presenter 0x0003 and decode 0x0005.
	 */
	public static final int launch_product_query = 0x7f0d000b;

	public static final int auto_focus = 0x7f0d0004;
	public static final int restart_preview = 0x7f0d0011;
	public static final int quit = 0x7f0d0010;
	public static final int title_left_layout = 0x7f0d0091;
	
    public static final int camera_back = 0x7f0d008d;
    public static final int camera_shutter = 0x7f0d008a;
    public static final int camera_ok = 0x7f0d008c;


    /**
     * dialog_layout, btn_take_photo and btn_pick_photo are 0x0107 to 0x0109 in order.
     */
    public static final int dialog_layout = 0x7f0d0107;
    public static final int btn_take_photo = 0x7f0d0108;
    public static final int btn_pick_photo = 0x7f0d0109;

    /**
     * Takes 0x0117, between tv_tip 0x0116 and ll_opt 0x0118 of the first run.
     */
    public static final int h_devider = 0x7f0d0117;

    /**
     * The only value in the class between 0x009e and tv_title's 0x00e3.
     */
    public static final int btn_cancel = 0x7f0d00a0;


}
