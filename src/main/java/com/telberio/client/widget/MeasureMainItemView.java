/*
 * Inflates a fixed measurement item layout into this LinearLayout and sets its icon and text once,
 * in the constructor, from the More styleable attributes. An absent attribute gives a null
 * drawable or title, which clears the image or leaves the text empty.
 */
package com.telberio.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telberio.client.R;

public class MeasureMainItemView extends LinearLayout {
    public MeasureMainItemView(Context context) {
        this(context, null);
    }

    public MeasureMainItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasureMainItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_measure_main_item, this);

        ImageView icon = (ImageView) findViewById(R.id.image_drawable);
        TextView titleText = (TextView) findViewById(R.id.text);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.More);
        Drawable d = ta.getDrawable(R.styleable.More_item_icon);
        String title = ta.getString(R.styleable.More_item_description_text);
        icon.setImageDrawable(d);
        titleText.setText(title);
        ta.recycle();
    }
}
