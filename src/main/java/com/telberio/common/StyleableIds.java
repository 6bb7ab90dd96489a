package com.telberio.common;

/**
 * Attribute arrays of the common views, with the index of each attribute; they equal the app's
 * R.styleable entries of the same names.
 */
public final class StyleableIds {
    public static final int[] More = { 0x7f010105, 0x7f010106, 0x7f010107, 0x7f010108 };
    /**
     * An index into More. Index 0 has no named constant here.
     */
    public static final int More_item_icon = 1;
    public static final int More_item_description_text = 2;
    public static final int More_item_show_cutting_line = 3;
    public static final int[] bp_legend = { 0x7f01010d, 0x7f01010e };
    /**
     * Indexes into a TypedArray obtained with bp_legend. They must follow the array's order.
     */
    public static final int bp_legend_legend_color = 0;
    public static final int bp_legend_legend_name = 1;
    public static final int[] heart_rate_legend = { 0x7f01010f, 0x7f010110 };
    /**
     * Likewise indexes into heart_rate_legend's TypedArray.
     */
    public static final int heart_rate_legend_h_legend_color = 0;
    public static final int heart_rate_legend_h_legend_name = 1;
}
