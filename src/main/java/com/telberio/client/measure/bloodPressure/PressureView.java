/*
 * Scrolling pressure chart. updateData queues each batch in pendingValues, last sample first, and
 * a task that re-posts itself on the view's handler moves up to two queued samples every 8 ms into
 * pressureValues and redraws. onDraw prints the current value and an mmHg label at the top, draws
 * the history as 5-pixel segments with the newest at the right edge, fades the oldest 16 segments
 * or the baseline in front of them, and puts the indicator bitmap on the newest sample. reset
 * stops the task and empties both lists, and detaching from the window also stops it.
 */
package com.telberio.client.measure.bloodPressure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.telberio.client.R;

import java.util.ArrayList;
import java.util.List;

public class PressureView extends View
{
    int viewWidth;
    int viewHeight;
    int backgroundColor = Color.WHITE;
    int[] values;
    int currentValue;
    /**
     * Starting top of the vertical scale; updateData raises it to the largest sample seen, and
     * nothing lowers it, not even reset.
     */
    int maxValue = 80;
    List<Integer> pressureValues = new ArrayList<>();
    List<Integer> pendingValues = new ArrayList<>();
    Paint paint;
    long scrollInterval = 8;
    Handler handler = new Handler();
    Runnable scrollTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Up to two samples move per tick, so a batch of 5 drains over three ticks as 2, 2,
            // then 1; with an empty queue the task only re-posts, without redrawing.
            if(pendingValues.size()>0)
            {
                pressureValues.add(pendingValues.get(0));
                pendingValues.remove(0);
                if(pendingValues.size()>0)
                {
                    pressureValues.add(pendingValues.get(0));
                    pendingValues.remove(0);
                }
                postInvalidate();
            }
            // Re-posts itself until reset, or until the view leaves its window.
            handler.postDelayed(scrollTask, scrollInterval);
        }
    };
    Bitmap meterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.measure_pressure_tip);
    Bitmap indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.measure_pressure_point);

    public PressureView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void reset()
    {
        // updateData starts the loop again with the next samples
        handler.removeCallbacks(scrollTask);
        if(pressureValues!=null)
            pressureValues.clear();
        if(pendingValues!=null)
            pendingValues.clear();
        currentValue = 0;
        invalidate();
    }

    public void updateData(int value, int[] values)
    {
        currentValue = value;
        this.values = values;
        if(values!=null && values.length>0)
        {
            // Iterating backwards queues values[length-1] first, so it scrolls in before
            // values[0].
            for(int i = values.length - 1; i > -1; i--)
            {
                pendingValues.add(values[i]);
                if(maxValue < values[i])
                {
                    maxValue = values[i];
                }
            }
        }
        // Starts the scroll loop only on the first batch after a reset and seeds a 15 baseline, so
        // later batches don't start a second loop.
        if(pressureValues.size()==0)
        {
            handler.postDelayed(scrollTask, scrollInterval);
            pressureValues.add(15);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Width, height and paint are captured on the first draw, once layout has given the view a
        // size.
        if(viewWidth == 0)
        {
            viewWidth = getWidth();
            viewHeight = getHeight();
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        canvas.drawColor(backgroundColor);
        int meterHeight = meterBitmap.getHeight();
        // x where the faded start of the baseline ends (16 segments of 5px)
        int pressureWidth = 80;
        float separator = 10;

        paint.setAlpha(255);
        // Half the width of "000" at the paint's current text size; it moves the mmHg label right
        // so that, with the 10px separator, it clears a value of about three digits centred at
        // viewWidth/2.
        float localYOffset = paint.measureText("000") / 2;

        paint.setStrokeWidth(0.5f);
        paint.setTextSize(meterHeight / 4);
        paint.setColor(getResources().getColor(R.color.measuring_pressure_tip_color));
        canvas.drawText("mmHg", localYOffset + viewWidth / 2 + separator + paint.measureText("mmHg") / 2, meterHeight - 10, paint);

        paint.setStrokeWidth(3);
        paint.setTextSize(meterHeight - 10);
        paint.setColor(this.getResources().getColor(R.color.measuring_pressure_text_color));
        canvas.drawText("" + currentValue, viewWidth / 2, meterHeight - 10, paint);
        paint.setStrokeWidth(5);
        int valueSize = pressureValues.size();
        float waveRatio = 0.9f;
        float meterDiff = 7;
        // Pixels per unit: a sample equal to maxValue lands at meterHeight and zero at 90% of the
        // space below it; height 400, meterHeight 100 and maxValue 80 give 3.375, so 15 is drawn
        // at y 319.375.
        float ratioPerUnit = (viewHeight - meterHeight) * waveRatio / maxValue;
        if(valueSize > 0)
        {
            float firstY = meterHeight + ratioPerUnit * (maxValue - pressureValues.get(0));
            int actualWaveSize = valueSize;
            // viewWidth/5 is the number of 5px slots, and more samples than slots are clipped to
            // the newest ones; a width of 500 holds 100.
            if(valueSize > viewWidth / 5)
            {
                actualWaveSize = viewWidth / 5;
            }
            else
            {
                // When the wave nearly fills the width, only the empty slots before it get faded
                // baseline, so 90 samples in 100 slots leave 10; otherwise 16 faded segments end
                // at x 80 and a solid baseline runs to where the wave starts, which is 350 for 30
                // samples.
                if(valueSize > viewWidth / 5 - 16)
                {
                    for (int i=0; i<viewWidth / 5 - valueSize; i++)
                    {
                        // Alpha climbs from 15 for the first segment to 240 for the sixteenth.
                        paint.setAlpha(((i + 1) * 255) / 17);
                        canvas.drawLine(i * 5, firstY, i * 5 + 5, firstY, paint);
                    }
                }
                else
                {
                    for (int i=0; i<16; i++)
                    {
                        paint.setAlpha(((i + 1) * 255) / 17);
                        canvas.drawLine(i * 5, firstY, i * 5 + 5, firstY, paint);
                    }
                    paint.setAlpha(255);
                    canvas.drawLine(pressureWidth, firstY, viewWidth - valueSize * 5, firstY, paint);
                }
            }

            for(int i = 1; i < actualWaveSize; i++)
            {
                int index = valueSize - i - 1;
                // Segment i joins samples index and index+1, i slots in from the right, and the
                // last 16 slots before the left edge fade out; with 100 slots and a clipped list,
                // i = 99 is drawn at alpha 15.
                if(actualWaveSize == valueSize && i > viewWidth / 5 - 16)
                {
                    paint.setAlpha(((viewWidth / 5 - i) * 255) / 17);
                }
                else
                {
                    if(valueSize > actualWaveSize && i > actualWaveSize - 16)
                    {
                        paint.setAlpha(((actualWaveSize - i) * 255) / 17);
                    }
                    else
                    {
                        paint.setAlpha(255);
                    }
                }

                float y1 = meterHeight + ratioPerUnit * (maxValue - pressureValues.get(index));
                float y2 = meterHeight + ratioPerUnit * (maxValue - pressureValues.get(index + 1));
                canvas.drawLine(viewWidth - meterDiff - i * 5, y1, viewWidth - i * 5 - 2, y2, paint);
                paint.setStyle(Paint.Style.FILL);
                // Each sample's dot is drawn at half the segment's alpha, then fill style and
                // alpha are restored for the next segment.
                paint.setAlpha(paint.getAlpha() / 2);
                canvas.drawCircle(viewWidth - 5 - i * 5, (meterHeight + ratioPerUnit * (maxValue - pressureValues.get(index))), 2.5f, paint);
                paint.setAlpha(paint.getAlpha() * 2);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
            paint.setAlpha(255);
            // The indicator sits at the right edge, centred vertically on the newest sample.
            canvas.drawBitmap(indicatorBitmap, viewWidth - indicatorBitmap.getWidth(), -indicatorBitmap.getHeight() / 2 + (meterHeight + ratioPerUnit * (maxValue - pressureValues.get(valueSize - 1))), paint);
        }
        else
        {
            // With no samples, a flat line is drawn at 15, the same level updateData seeds after a
            // reset.
            float y1 = meterHeight + ratioPerUnit * (maxValue - 15);

            for (int i=0; i<16; i++)
            {
                paint.setAlpha(((i + 1) * 255) / 17);
                canvas.drawLine(i * 5, y1, i * 5 + 5, y1, paint);
            }
            paint.setAlpha(255);
            canvas.drawLine(pressureWidth, y1, viewWidth - valueSize * 5 - 2, y1, paint);
            canvas.drawBitmap(indicatorBitmap, viewWidth - indicatorBitmap.getWidth(), -indicatorBitmap.getHeight() / 2 + y1, paint);
        }
    }
}
