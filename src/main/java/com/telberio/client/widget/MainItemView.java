/*
 * Builds a main-screen item by inflating a fixed layout into this RelativeLayout, then filling its
 * icon, title text and background from the More styleable attributes. Every constructor ends in
 * initView. setHintVisible toggles a hint view found in that layout.
 */
package com.telberio.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telberio.client.R;

/**
 * 自定义主页面item布局
 */

public class MainItemView extends RelativeLayout {
    private ImageView icon;
    private TextView titleText;

    private View hintView;

    private final Context context;

    public MainItemView(Context context) {
        this(context, null);
    }

    public MainItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching with true makes the layout's views children of this view, which the
        // findViewById calls below rely on.
        inflater.inflate(R.layout.view_main_item, this, true);

        icon = (ImageView) findViewById(R.id.image_drawable);
        titleText = (TextView) findViewById(R.id.main_item_text);
        hintView = findViewById(R.id.main_item_hint_view);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.More, 0, 0);
        // Any Throwable while reading or applying the attributes is swallowed, so the steps after
        // it are skipped without an error, and finally still recycles the array.
        try {
            ShapeDrawable defaultDrawable = new ShapeDrawable(new RectShape());
            // This is 0 when the attribute is absent, and setBackgroundResource(0) then leaves the
            // view with no background.
            int bgResId = ta.getResourceId(R.styleable.More_item_background, 0);
            Drawable d = ta.getDrawable(R.styleable.More_item_icon);
            String title = ta.getString(R.styleable.More_item_description_text);
            icon.setImageDrawable(d);
            titleText.setText(title);
            setBackgroundResource(bgResId);
        } catch (Throwable throwable) {

        } finally {
            ta.recycle();
        }
    }

    public void setHintVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden hint takes no layout space.
        hintView.setVisibility(visible ? VISIBLE : GONE);
    }

}
