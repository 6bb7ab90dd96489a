/*
 * Adds optional stealing of horizontal drags to the week pager. While setInterceptTouchEvent(true)
 * is in effect, a move takes the gesture from the children once its x velocity exceeds 500 px/s or
 * its x distance from the down point exceeds the touch slop. In every other case the decision is
 * left to the parent pager.
 */
package com.wefika.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class WrapContentHeightMonthViewPager  extends WrapContentHeightWeekViewPager {
    private VelocityTracker velocityTracker;
    private final static int SNAP_VELOCITY = 500;
    private int downX;
    private int downY;
    /**
     * This is the system touch slop in pixels, scaled for the screen density and read once when
     * the pager is built.
     */
    private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    private boolean interceptTouchEvent;

    public WrapContentHeightMonthViewPager(Context context) {
        this(context, null);
    }

    public WrapContentHeightMonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        interceptTouchEvent = intercept;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is recorded even with interception off, so turning it on during a
                // gesture measures from this point.
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (interceptTouchEvent) {
                    // The tracker keeps the drag's moves until up or cancel, so the speed comes
                    // from the whole drag.
                    addVelocityTracker(ev);
                    velocityTracker.addMovement(ev);
                    int speed = getScrollVelocity();
                    float touchDX = ev.getX() - downX;
                    // Only x movement counts. For example, with a slop of 16 px, a slow 20 px
                    // horizontal drag is taken, while a 100 px vertical drag with little x change
                    // is not.
                    if (Math.abs(speed) > SNAP_VELOCITY || Math.abs(touchDX) > mTouchSlop) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(interceptTouchEvent) {
                    // Releasing the tracker on up or cancel lets the next drag start with an empty
                    // history.
                    recycleVelocityTracker();
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void addVelocityTracker(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int getScrollVelocity() {
        // A unit of 1000 ms gives pixels per second. The sign carries the direction, which the
        // caller discards with Math.abs.
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }
}
