/*
 * Compound view that inflates view_pi_value into itself and shows PI with one decimal; in create
 * mode OxygenResultActivity passes values already scaled by 100.
 */
package com.telberio.client.measure.bloodOxygen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telberio.client.R;
import com.galdarel.zkyutils.utils.StringUtils;

/**
 * 显示PI值的自定义View
 */
public class PIValueView extends LinearLayout
{
    /**
     * 用于显示PI的View
     */
    private TextView valueView;

    public PIValueView(Context context)
    {
        this(context, null);
    }

    public PIValueView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PIValueView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_pi_value, this);
        // The lookup must follow inflate, which adds the layout's children to this LinearLayout.
        valueView = (TextView) findViewById(R.id.pi_value);
    }

    public void setPIValue(double pi)
    {
        // PI值保留1位小数显示
        valueView.setText(StringUtils.formatDouble(pi, 1));
    }
}
