/*
 * Draws a battery icon, horizontal when the style attribute is 0 and vertical otherwise, with a
 * core whose length follows an integer percentage. The constructor reads the outline colour, style
 * and starting percentage from XML. onMeasure caches the measured size, and both draw paths build
 * every coordinate from it. setPercentage stores the value, recomputes the core colour and
 * invalidates so that onDraw repaints. Stroke width is one twentieth of the long side, and the
 * fixed padding is in raw pixels.
 */
package com.telberio.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telberio.client.R;

public class BatteryView extends View {
    @SuppressWarnings("unused")
    private static final String TAG = BatteryView.class.getSimpleName();
    /**
     * 电池水平适应 0，电池垂直适应 1
     */
    private int style;
    private int percentage = 50;// 百分比
    private int padding = 2;//电池内芯和电池外边框的间距

    private int lowColor = Color.parseColor("#ed4957");//电量低于30%时的电量颜色
    private int highColor = Color.parseColor("#50b906");//电量不低于30%时的电量颜色

    private int batteryColor;
    private final int outlineColor;
    private int measuredWidth;
    private int measuredHeight;

    public BatteryView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Battery);


        // Starts as the high colour whatever percentage the XML gives; only setPercentage
        // recomputes it.
        batteryColor = highColor;

        outlineColor = ta.getColor(R.styleable.Battery_batteryOutlineColor, Color.WHITE);
        // Any value other than 0 selects the vertical drawing in onDraw.
        style = ta.getInt(R.styleable.Battery_batteryStyle, 0);
        percentage = ta.getInt(R.styleable.Battery_batteryPercentage, 100);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();


        ta.recycle();
    }

    /**
     * 设置电量百分比
     */
    public void setPercentage(int percentage)
    {
        this.percentage = percentage;

        // The colour is recomputed before invalidate so that the next onDraw paints the colour for
        // the new level.
        batteryColor = getBatteryColor();

        invalidate();
    }

    /**
     * 根据当前电量返回电池芯片的颜色
     */
    private int getBatteryColor()
    {
        // The 30% boundary belongs to the high colour: 30 gives highColor and 29 gives lowColor.
        return percentage >= 30 ? highColor : lowColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (style == 0)
        {
            drawHorizontalBattery(canvas);
        } else
        {
            drawVerticalBattery(canvas);

        }
    }

    /**
     * 画垂直方向的电池
     */
    private void drawVerticalBattery(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setColor(batteryColor);

        float strokeWidth = measuredHeight / 20f;
        float halfStroke = strokeWidth / 2f;
        // Head height rounded to whole pixels; the outline starts below it. Height 200 gives
        // stroke 10, half stroke 5 and topOffset (int) 10.5 = 10, so the outline spans y 15 to
        // 195.
        int topOffset = (int) (0.5f + strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        paint.setColor(outlineColor);
        canvas.drawRoundRect(new RectF(halfStroke, topOffset + halfStroke, measuredWidth - halfStroke, measuredHeight
                - halfStroke), 2f, 2f, paint);

        // 画电池头
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0f);
        paint.setColor(outlineColor);

        // The head is the middle third of the width, from the top edge down to topOffset.
        canvas.drawRect(new RectF(measuredWidth / 3f, 0, 0.667f * measuredWidth, topOffset), paint);


        paint.setStrokeWidth(0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(batteryColor);

        // This is the empty space above the core, so the core fills upward from the bottom. Height
        // 200, stroke 10, padding 2 and 50% give (200-10-20-4)*50/100 = 83, so the core runs from
        // y 105 to 188.
        float height = (measuredHeight - topOffset - strokeWidth * 2 - padding * 2) * (100 - percentage) / 100;

        canvas.drawRect(new RectF(strokeWidth + padding, topOffset + strokeWidth + height + padding, measuredWidth
                - strokeWidth - padding, measuredHeight - strokeWidth - padding), paint);

    }

    /**
     * 画水平方向的电池
     */
    private void drawHorizontalBattery(Canvas canvas)
    {
        //1、draw battery outline
        Paint paint = new Paint();
        paint.setColor(batteryColor);
        paint.setStyle(Paint.Style.STROKE);
        float strokeWidth = measuredWidth / 20f;
        float halfStroke = strokeWidth / 2f;
        paint.setStrokeWidth(strokeWidth);
        // The right edge stops one stroke width short of the view, which leaves that strip for the
        // head drawn last. This outline uses batteryColor, not outlineColor.
        canvas.drawRoundRect(new RectF(halfStroke, halfStroke, measuredWidth - strokeWidth - halfStroke, measuredHeight
                - halfStroke), 10f, 10f, paint);

        //2、draw battery core

        paint.setStrokeWidth(0f);
        paint.setStyle(Paint.Style.FILL);

        // The right x of the core, which fills from its left edge inside the outline. Width 100,
        // stroke 5, padding 2 and 50% give 7 + (100-15-4)*50/100 = 47.5.
        float w = strokeWidth + padding + (measuredWidth - strokeWidth * 3 - padding * 2) * percentage / 100;

        // The same FILL paint, still in batteryColor, is reused for the head below, so the core
        // and the head share a colour.
        canvas.drawRect(new RectF(strokeWidth + padding, strokeWidth, w, measuredHeight - strokeWidth - padding), paint);

        // 3、draw battery head

        canvas.drawRect(new RectF(measuredWidth - strokeWidth, measuredHeight * 0.25f, measuredWidth, measuredHeight
                * 0.75f), paint);
    }

}
