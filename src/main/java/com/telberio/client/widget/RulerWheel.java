/*
 * A horizontal ruler that the user drags or flings to pick a decimal value, read against a fixed
 * indicator at the centre. The value is kept as an integer currentValue in tenths, so 50 means
 * 5.0, and the ruler spans 0 to 340. Drag and fling motion accumulates pixels in pixelOffset.
 * applyOffset turns each whole tick spacing into one unit and keeps the remainder, and finishDrag
 * rounds to the nearest tick. clampAndNotify then limits the value to minAllowed..maxAllowed and
 * reports it.
 */
package com.telberio.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

@SuppressLint("ClickableViewAccessibility")
public class RulerWheel extends View {

    /**
     * the view width
     */
    private int viewWidth;
    /**
     * the view height
     */
    private int viewHeight;
    /**
     * current ruler value, the scale is 10
     */
    private int currentValue = 50;
    /**
     * the density of screen
     */
    private float density;
    /**
     * the view space for scroll compute
     */
    private int pixelOffset;
    /**
     * Drives fling motion; computeScroll reads its x position each frame and feeds the change into
     * pixelOffset.
     */
    private Scroller scroller;
    /**
     * Holds the last x seen: from touch events during a drag and from the scroller during a fling.
     * finishDrag resets it to 0, which matches the fling start x of 0.
     */
    private int lastTouchX;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    /**
     * Mirrors setEnabled; when it is false, touch events are consumed but ignored.
     */
    private boolean enabledFlag = true;
    private FloatSelectListener valueChangeListener;
    /**
     * the min value / scale
     */
    private int minValue = 0;
    /**
     * the max value / scale
     */
    private int maxValue = 34;
    /**
     * the scaled min amount
     */
    private int minScaled = 0;
    /**
     * the scaled max amount
     */
    private int maxScaled = 100;
    /**
     * the value scale, default is 10
     */
    private int scale = 10;

    /**
     * the space between two tick
     */
    private int tickSpacing = 10;

    /**
     * Bounds for reported values in real units, narrower than the ruler's 0 to 34 span; setRange
     * replaces them.
     */
    private float minAllowed = 1.1f;
    private float maxAllowed = 33.3f;

    /**
     * The fallback for setData when a value lies outside the allowed range; it stays 0 until
     * setRange runs.
     */
    private float defaultValue;

    private String unit = "";

    public RulerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Computed once here, so the ruler span follows minValue, maxValue and scale as they stand
        // at construction.
        minScaled = minValue * scale;
        maxScaled = maxValue * scale;
        scroller = new Scroller(context);
        density = getContext().getResources().getDisplayMetrics().density;
        minFlingVelocity = ViewConfiguration.get(getContext())
                .getScaledMinimumFlingVelocity();
        setBackgroundDrawable(createBackground());
    }

    private GradientDrawable createBackground() {
        float borderWidth = 1 * density;
        float radiusValue = 4 * density;
        int strokeColor = Color.parseColor("#C7C5C0");
        int fillColor = Color.WHITE;
        setPadding((int) borderWidth, (int) borderWidth, (int) borderWidth, 0);
        // Three identical colours make the gradient a solid white fill, with a 1dp border in
        // strokeColor and 4dp corners.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{fillColor, fillColor, fillColor});
        gd.setCornerRadius(radiusValue);
        gd.setStroke((int) borderWidth, strokeColor);
        return gd;
    }

    public void setValueChangeListener(FloatSelectListener listener) {
        this.valueChangeListener = listener;
    }

    public float getValue() {
        return currentValue / (1.0f * scale);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas);
        drawIndicator(canvas);
    }

    private void drawTicks(Canvas canvas) {
        canvas.save();
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.parseColor("#918C83"));
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(18 * density);

        // default draw tick range
        int tickRange = 4 * viewWidth;
        float halfWidth = viewWidth / 2;
        float fontWidth = Layout.getDesiredWidth("0", textPaint);
        // Each pass draws one tick on each side of the centre, and i grows by two tick spacings
        // per pass until it passes four view widths. With width 1080 and density 3 the step is 60
        // px, so tickCount runs from 0 to 72.
        for (int tickCount = 0, i = 0; i <= tickRange; tickCount++) {
            int digital = currentValue + tickCount;
            int digitalLen = String.valueOf(digital).length();
            // draw right tick
            float rightOffset = halfWidth - pixelOffset + tickCount * tickSpacing * density;
            if (rightOffset + getPaddingRight() < viewWidth && currentValue + tickCount <= maxScaled) {
                drawRightTick(canvas, linePaint, textPaint, rightOffset, fontWidth, tickCount, digitalLen);
            }

            float leftOffset = halfWidth - pixelOffset - tickCount * tickSpacing * density;
            // draw left tick
            if (leftOffset > getPaddingLeft() && currentValue - tickCount >= minScaled) {
                drawLeftTick(canvas, linePaint, textPaint, leftOffset, fontWidth, tickCount, digitalLen);
            }
            i = (int) (i + 2 * tickSpacing * density);
        }
        canvas.restore();
    }

    private void drawLeftTick(Canvas canvas, Paint linePaint, TextPaint textPaint, float leftOffset, float fontWidth, int tickCount, int digitalLen) {
        // Whole units (multiples of scale) get a 40dp tick and a label, half units get 30dp, and
        // all others get 20dp. With scale 10, 55 gets 30dp and 57 gets 20dp.
        if ((currentValue - tickCount) % scale == 0) {
            canvas.drawLine(leftOffset, getPaddingTop(), leftOffset, 40 * density, linePaint);
            if (currentValue - tickCount >= 0) {
                switch (scale) {
                    case 2:
                        canvas.drawText(String.valueOf((currentValue - tickCount) / scale), computeLabelX(currentValue - tickCount, leftOffset, fontWidth), getHeight() - fontWidth, textPaint);
                        break;
                    case 10:
                        // The label is the whole-unit value, shifted left by half of digitalLen
                        // times the width of "0". It sits on a baseline one "0" width above the
                        // bottom.
                        canvas.drawText(String.valueOf((currentValue - tickCount) / scale), leftOffset - digitalLen * fontWidth / 2.0f, getHeight() - fontWidth, textPaint);
                        break;
                    default:
                        break;
                }

            }

        } else if ((currentValue - tickCount) % (scale / 2) == 0) {
            canvas.drawLine(leftOffset, getPaddingTop(), leftOffset, 30 * density, linePaint);
        } else {
            canvas.drawLine(leftOffset, getPaddingTop(), leftOffset, 20 * density, linePaint);
        }
    }

    private void drawRightTick(Canvas canvas, Paint linePaint, TextPaint textPaint, float rightOffset, float fontWidth, int tickCount, int digitalLen) {
        if ((currentValue + tickCount) % scale == 0) {
            canvas.drawLine(rightOffset, getPaddingTop(), rightOffset, 40 * density, linePaint);
            if (currentValue + tickCount <= maxScaled) {
                switch (scale) {
                    case 2:
                        canvas.drawText(String.valueOf((currentValue + tickCount) / scale), computeLabelX(currentValue + tickCount, rightOffset, fontWidth), getHeight() - fontWidth, textPaint);
                        break;
                    case 10:
                        canvas.drawText(String.valueOf((currentValue + tickCount) / scale), rightOffset - digitalLen * fontWidth / 2.0f, getHeight() - fontWidth, textPaint);
                        break;
                    default:
                        break;
                }
            }
        } else if ((currentValue + tickCount) % (scale / 2) == 0) {
            canvas.drawLine(rightOffset, getPaddingTop(), rightOffset, 30 * density, linePaint);
        } else {
            canvas.drawLine(rightOffset, getPaddingTop(), rightOffset, 20 * density, linePaint);
        }
    }

    private float computeLabelX(float digital, float offset, float fontWidth) {
        // At scale 2, scaled values below 20 have one-digit labels, so they shift by half a "0"
        // width; 20 and above (label 10 and up) shift by a full width.
        return digital < 20 ? (offset - 1.0f * fontWidth / 2.0f) : (offset - 2.0f * fontWidth / 2.0f);
    }

    private void drawIndicator(Canvas canvas) {
        canvas.save();
        Paint paint = new Paint();
        paint.setStrokeWidth(8);
        paint.setColor(Color.parseColor("#FC5950"));
        // The indicator is an 8px line down the centre, and the caps below are 24px wide and 10px
        // long at each end. These widths are raw pixels, not density-scaled.
        canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, viewHeight, paint);

        Paint capPaint = new Paint();
        capPaint.setColor(Color.parseColor("#FC5950"));
        capPaint.setStrokeWidth(24);
        canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, 10, capPaint);

        canvas.drawLine(viewWidth / 2, viewHeight - 10, viewWidth / 2, viewHeight, capPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = true;
        if (enabledFlag) {
            int eventAction = event.getAction();
            int eventX = (int) event.getX();
            if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);

            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    scroller.forceFinished(true);
                    lastTouchX = eventX;
                    pixelOffset = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging left makes the delta positive, which moves the ticks left and
                    // raises the value.
                    pixelOffset += lastTouchX - eventX;
                    applyOffset();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    finishDrag();
                    startFling(event);
                    // Returns false after release. lastTouchX is not updated here, because
                    // finishDrag has just set it to 0 for the fling.
                    return false;
                default:
                    break;
            }
            lastTouchX = eventX;
        }
        return flag;
    }

    private void startFling(MotionEvent event) {
        velocityTracker.computeCurrentVelocity(1000);
        float xVelocity = velocityTracker.getXVelocity();
        Log.d("testRule", "xVelocity:" + xVelocity + "   mMinVelocity:" + minFlingVelocity);
        if (Math.abs(xVelocity) > minFlingVelocity) {
            // The fling runs from x 0 with unbounded limits. computeScroll turns its motion into
            // ticks, and the clamping in applyOffset keeps it inside the ruler.
            scroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    private void applyOffset() {
        // Counts the whole ticks in the offset, truncated toward zero. With density 3 the spacing
        // is 30 px, so an offset of 75 adds 2 to currentValue and leaves 15.
        int scaleOffset = (int) (pixelOffset / (tickSpacing * density));
        if (Math.abs(scaleOffset) > 0) {
            currentValue += scaleOffset;
            pixelOffset = (int) (pixelOffset - scaleOffset * tickSpacing * density);
            // Beyond either end of the ruler, the value pins to 0 or maxScaled and any fling
            // stops.
            if (currentValue <= 0 || currentValue > maxScaled) {
                currentValue = currentValue <= 0 ? 0 : maxScaled;
                pixelOffset = 0;
                scroller.forceFinished(true);
            }
            clampAndNotify();
        }
        // Invalidates even when no whole tick was crossed, which keeps onDraw, and so
        // computeScroll, running while a fling is in progress.
        postInvalidate();
    }

    private void finishDrag() {
        // Rounds the leftover to the nearest tick. With a 30 px spacing, 15 px gives 0.5 and
        // rounds up to one more unit, while 14 px adds none.
        currentValue = Math.round(pixelOffset / (tickSpacing * density)) + currentValue;
        currentValue = currentValue <= 0 ? 0 : currentValue;
        currentValue = currentValue > maxScaled ? maxScaled : currentValue;
        lastTouchX = 0;
        pixelOffset = 0;
        clampAndNotify();
        postInvalidate();
    }

    private void clampAndNotify() {
        // Converts to real units, and the listener receives this value. Below minAllowed, for
        // example 5 giving 0.5 against 1.1, setValue moves the ruler to 11 and 1.1 is reported.
        // Clamping through setValue also stops any fling.
        float value = currentValue / (1.0f * scale);
        if (value > maxAllowed) {
            value = maxAllowed;
            setValue(value);
        }
        if (value < minAllowed) {
            value = minAllowed;
            setValue(value);
        }

        if (valueChangeListener != null) {
            valueChangeListener.onFloatSelected(value);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            // Reaching the final x snaps to the nearest tick through finishDrag. Otherwise the
            // scroller's movement since the last frame goes down the same path as a drag move.
            if (scroller.getCurrX() == scroller.getFinalX()) {
                finishDrag();
            } else {
                int x = scroller.getCurrX();
                pixelOffset += lastTouchX - x;
                applyOffset();
                lastTouchX = x;
            }
        }
    }

    private void setValue(float value) {
        scroller.forceFinished(true);
        lastTouchX = 0;
        pixelOffset = 0;
        // Truncates to whole scaled units, so 2.35 becomes 23. The offsets are cleared so that
        // drawing starts exactly at a tick.
        currentValue = (int) (value * scale);
        invalidate();
    }

    public void setRange(float min, float max, float def) {
        this.minAllowed = min;
        this.maxAllowed = max;
        // An out-of-range default becomes maxAllowed, so setRange(2, 30, 40) uses 30.
        if (def < minAllowed || def > maxAllowed) {
            def = maxAllowed;
        }
        defaultValue = def;
        setValue(def);
        if (valueChangeListener != null) {
            valueChangeListener.onFloatSelected(def);
        }
    }

    public void setData(float v) {
        float value = v;
        // Out-of-range input falls back to defaultValue from setRange, not to the nearest bound,
        // and the listener still receives it.
        if (value < minAllowed || value > maxAllowed) {
            value = defaultValue;
        }
        setValue(value);
        if (valueChangeListener != null) {
            valueChangeListener.onFloatSelected(value);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        enabledFlag = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabledFlag;
    }
}
