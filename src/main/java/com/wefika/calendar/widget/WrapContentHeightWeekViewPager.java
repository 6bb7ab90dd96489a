package com.wefika.calendar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pager whose height follows its content, with optional blocking of drags in either direction.
 */
public class WrapContentHeightWeekViewPager extends ViewPager {
    public WrapContentHeightWeekViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightWeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isCanLeftScroll = true;
    private boolean isCanRightScroll = true;
    private float beforeX;

    public void setIsCanLeftScroll(boolean isCanLeftScroll) {
        this.isCanLeftScroll = isCanLeftScroll;
    }

    public void setIsCanRightScroll(boolean isCanRightScroll) {
        this.isCanRightScroll = isCanRightScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (getChildCount() == 0) {
            // The pager adds its pages in its own measure; let it add them before they are measured.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with unlimited height so that it reports the height it needs.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
                // The loop stops at the first child with a nonzero height, so in practice that
                // child's height is used. With only zero-height children the pager gets a height of 0.
                break;
            }
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Each move is compared with the previous move, not with the down point, so a blocked
        // direction is checked one step at a time.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beforeX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float result = ev.getX() - beforeX;
                // A leftward drag is blocked when left scrolling is off, and a rightward drag when
                // right scrolling is off. A blocked move is consumed before the pager sees it.
                if ((result < 0 && !isCanLeftScroll) || (result > 0 && !isCanRightScroll)) {
                    return true;
                }
                beforeX = ev.getX();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
