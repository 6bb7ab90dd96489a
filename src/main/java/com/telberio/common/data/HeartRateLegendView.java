/*
 * Draws one heart rate legend entry: a round coloured dot next to a label, both configured from
 * XML attributes when the view is built. The constructor inflates the layout, reads the colour
 * (blue by default) and the name, and paints the dot. Nothing changes them afterwards.
 */
package com.telberio.common.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telberio.common.LayoutRes;
import com.telberio.common.StyleableIds;
import com.telberio.common.ViewIds;

public class HeartRateLegendView extends LinearLayout {

    private View dot;
    private TextView description;

    public HeartRateLegendView(Context context) {
        this(context, null);
    }

    public HeartRateLegendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartRateLegendView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(LayoutRes.view_heart_rate_legend, this,
                true);

        dot = findViewById(ViewIds.view_heart_rate_legend);
        description = (TextView) findViewById(ViewIds.tv_description);

        final TypedArray styledAttributes = context.getTheme()
                .obtainStyledAttributes(attrs,
                        StyleableIds.heart_rate_legend, 0, 0);
        try {

            int color = styledAttributes.getColor(
                    StyleableIds.heart_rate_legend_h_legend_color,
                    Color.BLUE);
            String des = styledAttributes
                    .getString(StyleableIds.heart_rate_legend_h_legend_name);

            // The oval ShapeDrawable turns the dot view's rectangular background into a filled
            // circle of the chosen colour, sized by the dot view's bounds.
            ShapeDrawable shape = new ShapeDrawable(new OvalShape());
            shape.getPaint().setColor(color);
            dot.setBackgroundDrawable(shape);
            description.setText(des);

        } catch (Throwable e) {
            // If reading the attributes or updating the views throws, construction stops here with
            // the views as inflated. The finally block still recycles the TypedArray.
            return;
        } finally {
            styledAttributes.recycle();
        }
    }
}
