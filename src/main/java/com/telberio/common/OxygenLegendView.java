/*
 * Draws a blood-oxygen legend: a caption, a horizontal bar split into low, normal and high
 * segments with 94% and 99% marks under the segment borders, and a marker image with a region
 * label placed over the bar at the current value. setOxygenValue clamps the value and redraws;
 * onDraw recomputes the segment widths from the measured width, then draws the bar and the marker,
 * which reuse those widths and one shared Paint whose settings each step changes.
 */
package com.telberio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.galdarel.zkyutils.utils.DensityUtils;

public class OxygenLegendView extends View {

    /**
     * 标记尺寸
     */
    private final int markerWidth;
    private final int markerHeight;
    private final int barHeight;
    private final int lowColor;
    private final int normalColor;
    private final int highColor;
    /**
     * Half the marker width plus 5px; used as the high segment's width and held back from the low
     * and normal segments.
     */
    private final int markerOffset;
    /**
     * Ascent of the last text size set; it is negative, so subtracting it moves a baseline down by
     * the text height above it.
     */
    private int textAscent;
    /**
     * Always within 70 to 99: the default lies there and setOxygenValue clamps every new value.
     */
    private int oxygenValue = 97;

    /**
     * Written at the start of each onDraw and read by drawBar and drawMarker in the same pass.
     */
    private int lowSegmentWidth;
    private int normalSegmentWidth;

    private final Paint paint = new Paint();

    public OxygenLegendView(Context context) {
        this(context, null);
    }

    public OxygenLegendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OxygenLegendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        markerWidth = DensityUtils.dpToPx(getContext(), 46f);
        markerHeight = DensityUtils.dpToPx(getContext(), 16f);
        barHeight = DensityUtils.dpToPx(getContext(), 7f);
        lowColor = getResources().getColor(ColorRes.legend_oxygen_low);
        normalColor = getResources().getColor(ColorRes.legend_oxygen_normal);
        highColor = getResources().getColor(ColorRes.legend_oxygen_high);
        markerOffset = markerWidth / 2 + 5;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Without an exact size the view wants 100px plus padding, capped by an AT_MOST limit:
            // with no padding and an 80px limit the result is 80.
            result = 100 + getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Default height is 70dp plus vertical padding, capped the same way under AT_MOST.
            result = DensityUtils.dpToPx(getContext(), 70)
                    + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public void setOxygenValue(int oxygenValue) {
        // Clamped so drawMarker always takes one of its two branches: 65 becomes 70 and 100
        // becomes 99.
        if (oxygenValue < 70) {
            oxygenValue = 70;
        } else if (oxygenValue > 99) {
            oxygenValue = 99;
        }
        this.oxygenValue = oxygenValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);

        // The low segment takes 11/16 of the inner width minus markerOffset and the normal segment
        // the rest: a 400px inner width with an 80px offset leaves 320, split into 220 and 100.
        lowSegmentWidth = (getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight() - markerOffset)
                * 11 / 16;
        normalSegmentWidth = getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight() - markerOffset - lowSegmentWidth;
        int textSize = DensityUtils.dpToPx(getContext(), 15);
        paint.setTextSize(textSize);
        paint.setTextAlign(Align.LEFT);
        paint.setColor(getResources().getColor(ColorRes.black_deep));
        textAscent = (int) paint.ascent();
        // Baseline at paddingTop minus the negative ascent, so the caption's top meets the top
        // padding.
        canvas.drawText(getContext().getString(StringResIds.legend_oxygen),
                getPaddingLeft(), getPaddingTop() - textAscent, paint);

        /**
         * 计算bar
         */
        int barTop = getPaddingTop() + DensityUtils.dpToPx(getContext(), 40);
        drawBar(canvas, barTop);
        // barTop lies 40dp under the top padding, leaving room above the bar for the caption and
        // the 16dp marker.
        drawMarker(canvas, barTop);
    }

    /*
     * 绘制指示器
     */
    private void drawMarker(Canvas canvas, int barTop) {
        int markerLeft = 0;
        Bitmap bmp = null;
        String regionText = "";
        // From 94 to 99 the marker steps over the normal segment in fifths, dividing before
        // multiplying: a 100px segment gives 20px steps, so 97 sits 60px past its left edge. Below
        // 94 the position scales with the value, so 93 on a 206px low segment gives 203px, just
        // under the border where 94 begins.
        if (oxygenValue >= 94 && oxygenValue <= 99) {
            markerLeft = getPaddingLeft() + lowSegmentWidth
                    + normalSegmentWidth / 5 * (oxygenValue - 94);
            paint.setColor(normalColor);
            bmp = BitmapFactory.decodeResource(getResources(),
                    DrawableIds.ic_xyybz);
            regionText = getResources().getString(StringResIds.normal);
        } else if (oxygenValue >= 70) {
            // Multiplies before dividing, so the step does not truncate; with 206, 70 lands 153px
            // from the left.
            markerLeft = getPaddingLeft() + lowSegmentWidth * oxygenValue
                    / 94;
            paint.setColor(lowColor);
            bmp = BitmapFactory.decodeResource(getResources(),
                    DrawableIds.ic_xyyby);
            regionText = getResources().getString(StringResIds.abnormal);
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(DensityUtils.dpToPx(getContext(), 11f));

        // The marker rect is centered on markerLeft, markerWidth wide and markerHeight tall, with
        // its bottom 5dp above the bar; the bitmap is drawn at its own size from the rect's
        // top-left corner, and drawLabel centers the text in the full rect.
        Rect markerRect = new Rect(markerLeft - markerWidth / 2, barTop
                - DensityUtils.dpToPx(getContext(), 5f) - markerHeight, markerLeft
                + markerWidth / 2,
                barTop - DensityUtils.dpToPx(getContext(), 5f));
        // 绘制背景
        canvas.drawBitmap(bmp, markerRect.left,
                markerRect.top, paint);
        // 绘制text
        drawLabel(markerRect, canvas, regionText);
    }

    private void drawBar(Canvas canvas, int barTop) {
        // draw low bar segment
        Rect lowRect = new Rect(getPaddingLeft(), barTop, getPaddingLeft()
                + lowSegmentWidth, barHeight + barTop);
        paint.setColor(lowColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(lowRect, paint);

        // draw normal bar segment
        Rect normalRect = new Rect(getPaddingLeft() + lowSegmentWidth, barTop,
                getPaddingLeft() + lowSegmentWidth + normalSegmentWidth,
                barHeight + barTop);
        paint.setColor(normalColor);
        canvas.drawRect(normalRect, paint);

        // draw above normal segment
        Rect highRect = new Rect(getPaddingLeft() + lowSegmentWidth
                + normalSegmentWidth, barTop, getPaddingLeft()
                + lowSegmentWidth + normalSegmentWidth + markerOffset, barHeight
                + barTop);
        paint.setColor(highColor);
        canvas.drawRect(highRect, paint);

        /**
         * 添加百分比
         */
        paint.setTextSize(DensityUtils.dpToPx(getContext(), 13f));
        paint.setColor(getResources().getColor(ColorRes.gray_normal));
        // Percent labels are centered on the low/normal and normal/high borders, with their tops
        // 10px below the bar.
        paint.setTextAlign(Align.CENTER);
        textAscent = (int) paint.ascent();
        // 绘制94%
        canvas.drawText("94%", getPaddingLeft() + lowSegmentWidth, barHeight
                + barTop - textAscent + 10, paint);
        // 绘制99%
        canvas.drawText("99%", getPaddingLeft() + lowSegmentWidth
                + normalSegmentWidth, barHeight + barTop - textAscent + 10, paint);

    }

    // 绘制指示器label
    private void drawLabel(Rect rect, Canvas canvas, String text) {
        paint.setTextSize(DensityUtils.dpToPx(getContext(), 10f));
        paint.setColor(Color.WHITE);
        FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centers the text vertically in the rect: for top 0, bottom 40, font top -20 and font
        // bottom 6, the baseline is (40 + 0 - 6 + 20) / 2 = 27.
        int baseline = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        paint.setTextAlign(Align.CENTER);
        canvas.drawText(text, rect.centerX(), baseline, paint);
    }
}
