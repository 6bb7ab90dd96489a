/*
 * Draws an SpO2 result as a coloured ring with the number, a label and a level description in its
 * centre. setOxygenValue picks the colour and description from OxygenLevel and animates from 0 to
 * the value over one second. Each animation step updates the sweep angle and shown percent and
 * invalidates, so onDraw repaints the growing ring. onMeasure always makes the view square.
 */
package com.telberio.client.measure.bloodOxygen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.telberio.client.R;
import com.telberio.common.model.OxygenLevel;
import com.nineoldandroids.animation.ValueAnimator;
import com.galdarel.zkyutils.utils.DensityUtils;

/**
 * 显示血氧测量结果的控件
 */
public class OxygenValueView extends View implements ValueAnimator.AnimatorUpdateListener
{

    /**
     * 环起始角
     */
    private float  startAngle = 90.0f;
    /**
     * 用于绘制环长度的角度
     */
    private float  sweepAngle;
    /**
     * 环宽度
     */
    private final float  strokeWidth = DensityUtils.dpToPx(getContext(), 9.0f);
    /**
     * 血氧值动画
     */
    private ValueAnimator animator;
    /**
     * 要绘制的血氧值
     */
    private int    displayPercent;
    /**
     * 颜色
     */
    private int    color;
    /**
     * 环的外切矩形
     */
    private RectF  arcRect;
    private final Paint paint = new Paint();
    /**
     * 描述文字，不同范围的血氧值不同
     */
    private String description;

    public OxygenValueView(Context context)
    {
        this(context, null);
    }

    public OxygenValueView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public OxygenValueView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        // Starts with an empty 0..0 range; setOxygenValue sets the real range before each start,
        // and linear interpolation makes the number rise at a constant rate.
        animator = ValueAnimator.ofInt(0, 0);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
    }

    /**
     * 设置环扫过的角度
     */
    private void setDelta(float delta)
    {
        sweepAngle = delta;
    }

    public void setOxygenValue(int oxygen)
    {
        // 设置血氧值等级和文字描述
        OxygenLevel oxygenLevel = OxygenLevel.getLevelByValue(oxygen);
        // color and description are read on every onDraw, so they are set before the animation
        // starts.
        color = getResources().getColor(oxygenLevel.getColorResourcesId());
        description = getResources().getString(oxygenLevel.getDescriptionResourcesId());
        // 动画从0开始执行
        animator.setIntValues(0, oxygen);
        // 开启动画
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // 宽高强制等大，取宽高中较小者
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // The requested sizes are used whatever the MeasureSpec mode: 300 by 200 becomes 200 by
        // 200.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The ring's bounds are inset by half the stroke width plus padding, so the 9dp stroke
        // stays inside the view.
        super.onDraw(canvas);
        // 计算绘制环形的外切矩形
        arcRect = new RectF(strokeWidth / 2 + getPaddingLeft(),
                            strokeWidth / 2 + getPaddingTop(),
                            getWidth() - (strokeWidth + 1) / 2 - getPaddingRight(),
                            getHeight() - (strokeWidth + 1) / 2 - getPaddingBottom());

        // 绘制范围环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        // Angles run clockwise from three o'clock, so 90 starts the ring at the bottom; sweepAngle
        // grows with the animation.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);
        // 绘制进度描述文字
        drawLabels(canvas, paint, arcRect, displayPercent + "%");
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // 监听值动画进度，当前用于血氧值动画的监听
        Integer delta = (Integer) animation.getAnimatedValue();
        // The sweep is scaled to at most 350 degrees for 100%, leaving a gap: 98 gives 343
        // degrees.
        setDelta(350 * delta / 100f);
        setDisplayPercent(delta);
        invalidate();
    }

    /**
     * 更新进度值，即血氧数字
     */
    private void setDisplayPercent(int percent)
    {
        this.displayPercent = percent;
    }

    private void drawLabels(Canvas canvas, Paint paint, RectF bound, String percent)
    {
        // 在中央位置绘制血氧数字
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(DensityUtils.dpToPx(getContext(), 25));
        paint.setColor(color);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Subtracting half the text height plus the negative top from the centre places the
        // number's text box centred on the ring's middle.
        float baseLine =
                bound.centerY() -
                ((fontMetricsInt.bottom - fontMetricsInt.top) / 2 + fontMetricsInt.top);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(percent, bound.centerX(), baseLine, paint);

        paint.setTextSize(DensityUtils.dpToPx(getContext(), 14));
        paint.setColor(getResources().getColor(R.color.text_light_gray));
        Paint.FontMetricsInt textFontMetricsInt = paint.getFontMetricsInt();
        // The label's baseline is placed so its descent touches the number's ascent, putting it
        // directly above; the description below uses the mirrored offset.
        canvas.drawText("血氧", bound.centerX(),
                        baseLine + fontMetricsInt.top - textFontMetricsInt.bottom, paint);

        canvas.drawText(description, bound.centerX(),
                        baseLine + fontMetricsInt.bottom - textFontMetricsInt.top, paint);
    }
}
