package com.telberio.common;

/**
 * Layout ids of the common screens and views; each equals the app's R.layout number of the same name.
 */
public final class LayoutRes {
    /**
     * These must match R.layout by hand. If the app's resources change and these are not updated,
     * they point at other layouts or at none.
     */
    public static final int activity_about = 2130968832;
    public static final int activity_base2 = 2130969665;
    public static final int activity_calendar_data_base = 2130968834;
    public static final int activity_confirm_dialog = 2130968836;
    public static final int activity_data_main = 2130968837;
    public static final int activity_feedback = 2130968840;
    public static final int activity_login = 2130968841;
    public static final int activity_my_info = 2130968847;
    public static final int menu_of_chatrow = 2130968866;
    public static final int menu_of_conversation_list = 2130968867;
    public static final int view_bp_data_item = 2130968872;
    public static final int view_bp_level_legend = 2130968873;
    public static final int view_bp_level_legend_item = 2130968874;
    public static final int view_data_main_item = 2130968878;
    public static final int view_glucose_item = 2130968879;
    public static final int view_heart_rate_legend = 2130968881;
    public static final int view_heart_rate_legend_2 = 2130968882;
    public static final int view_navigation_bar = 2130968883;
    public static final int view_oxygen_item = 2130968885;
    public static final int viewstub_guidance_viewpage = 2130968889;
}
