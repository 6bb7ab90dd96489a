/*
 * Progress strip for a measurement, inflated from a layout into this LinearLayout: three line
 * views and two icons whose selected flags setState takes from a MeasureState. The constructors
 * all lead into the three-argument one, which inflates the layout, looks up the five children,
 * applies an optional icon attribute and starts in NONE.
 */
package com.telberio.client.measure.bloodPressure;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telberio.client.R;

public class MeasureNavigatorView extends LinearLayout
{
    private View leftLine;
    private View middleLine;
    private View rightLine;
    private View bluetoothIcon;
    private ImageView measureIcon;

    public MeasureNavigatorView(Context context)
    {
        this(context, null);
    }

    public MeasureNavigatorView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MeasureNavigatorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout has to be attached to this view before the findViewById calls, which
        // search this view's children.
        inflater.inflate(R.layout.measure_navigator_view, this, true);
        // navigator_icon is an optional drawable that replaces the default
        // measure icon.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MeasureNavigatorView);
        Drawable icon = array.getDrawable(R.styleable.MeasureNavigatorView_navigator_icon);
        array.recycle();
        leftLine = findViewById(R.id.left_line);
        middleLine = findViewById(R.id.middle_line);
        rightLine = findViewById(R.id.right_line);
        bluetoothIcon = findViewById(R.id.bluetooth_image);
        measureIcon = (ImageView) findViewById(R.id.measure_icon);
        if(icon != null)
            measureIcon.setImageDrawable(icon);
        // NONE selects only the left line.
        setState(MeasureState.NONE);
    }

    /**
     * All five parts are set on every call, so moving back to an earlier state clears the later
     * highlights; a null state throws.
     */
    public void setState(MeasureState state)
    {
        leftLine.setSelected(state.leftLineSelected);
        middleLine.setSelected(state.middleLineSelected);
        rightLine.setSelected(state.rightLineSelected);
        bluetoothIcon.setSelected(state.bluetoothStateSelected);
        measureIcon.setSelected(state.measureStateSelected);
    }
}
