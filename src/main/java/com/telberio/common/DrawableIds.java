/*
 * Holds a fixed table of named int values in one final class whose only members are public static
 * final fields, so callers read them by name and no value changes after class initialization.
 */
package com.telberio.common;

public final class DrawableIds {
    public static final int ic_bpdata = 2130903056;
    public static final int ic_bgldata = 2130903045;
    public static final int ic_notification_small = 2130903090;
    public static final int ic_mima = 2130903087;
    /**
     * Declared without an initializer and set in the static block below, so unlike the
     * inline-valued fields this is not a compile-time constant: other classes read it at run time
     * instead of inlining it, and it cannot be a switch case label.
     */
    public static final int ic_xyybz;
    public static final int ic_xyyby;
    public static final int ic_welcome_3 = 2130903107;
    public static final int ic_guide_doctor_2 = 2130903068;
    public static final int ic_guide_doctor_1 = 2130903067;
    public static final int ic_data_glucose = 2130903061;
    public static final int ic_data_bp = 2130903060;
    public static final int ic_data_oxygen = 2130903062;
    public static final int ic_mb = 2130903082;
    public static final int ic_arrow_right = 2130903044;
    public static final int ic_logo = 2130903079;
    public static final int ic_welcome_2 = 2130903106;
    public static final int ic_about_xhk = 2130903041;
    public static final int ic_lwh = 2130903080;
    public static final int ic_w_line = 2130903104;
    public static final int ic_launch_middle = 2130903076;
    public static final int ic_kjtc = 2130903073;
    public static final int ic_sface = 2130903099;
    public static final int ic_kjtc_hl = 2130903074;
    public static final int ic_woman;
    public static final int ic_launch_top = 2130903077;
    public static final int ic_launch_bottom = 2130903075;
    public static final int ic_welcome_1 = 2130903105;
    public static final int ic_man;

    static {
        ic_man = 2130903081;
        ic_woman = 2130903108;
        ic_xyyby = 2130903109;
        ic_xyybz = 2130903110;
    }
}
