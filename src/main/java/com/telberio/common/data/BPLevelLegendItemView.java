/*
 * Builds one entry of the blood pressure legend: a coloured swatch, a triangle marker and a label.
 * The colour and text come from XML attributes read once in the constructor. After that, only the
 * marker changes, shown or hidden through setIndicatorVisible as driven by BPLevelLegendView.
 */
package com.telberio.common.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telberio.common.LayoutRes;
import com.telberio.common.StyleableIds;
import com.telberio.common.ViewIds;
import com.galdarel.zkyutils.widget.Triangle;

public class BPLevelLegendItemView extends LinearLayout {

    private View legendView;
    private TextView description;
    private Triangle indicator;

    public BPLevelLegendItemView(Context context) {
        this(context, null);
    }

    public BPLevelLegendItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BPLevelLegendItemView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(LayoutRes.view_bp_level_legend_item, this,
                true);

        indicator = (Triangle) findViewById(ViewIds.view_triangle);
        legendView = findViewById(ViewIds.view_legend);
        description = (TextView) findViewById(ViewIds.tv_description);

        // One colour, blue when the attribute is absent, fills both the marker and the swatch. If
        // reading or applying the attributes throws, the constructor returns with the views as
        // inflated, and finally still recycles the array.
        final TypedArray styledAttributes = context.getTheme()
                .obtainStyledAttributes(attrs, StyleableIds.bp_legend, 0, 0);
        try {

            int color = styledAttributes.getColor(
                    StyleableIds.bp_legend_legend_color, Color.BLUE);
            String des = styledAttributes
                    .getString(StyleableIds.bp_legend_legend_name);

            indicator.setColor(color);
            legendView.setBackgroundColor(color);
            description.setText(des);

        } catch (Throwable e) {
            return;
        } finally {
            styledAttributes.recycle();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the marker's space, so entries do not shift when the
     * selected level changes.
     */
    public void setIndicatorVisible(boolean show) {
        indicator.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
