/*
 * Hands vertical drags to a ResizeManager once a gesture has moved at least ten pixels up or down
 * from its down point. ACTION_DOWN resets the gesture state, records the point and lets the
 * manager decide on interception. Moves below the threshold keep the default handling, so children
 * still receive them. The first move past the threshold sets isUpOrDown, and from then on the
 * manager decides for the rest of the gesture. If no manager is set, interception and touch
 * handling fall back to LinearLayout.
 */
package com.wefika.calendar.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.wefika.calendar.manager.ResizeManager;
import com.galdarel.zkyutils.utils.LogUtils;

public class ResizeLinerLayout extends LinearLayout {
    /**
     * Down point of the current gesture, used to measure vertical travel.
     */
    private int downX, downY;
    private final int mTouchSlop;
    private ResizeManager mResizeManager;
    /**
     * True once the current gesture has passed the vertical threshold; cleared on each
     * ACTION_DOWN.
     */
    private boolean isUpOrDown;
    private static final int SNAP_VELOCITY = 500; // 弹动速率

    public void setmResizeManager(ResizeManager mResizeManager) {
        this.mResizeManager = mResizeManager;
    }

    public ResizeLinerLayout(Context context) {
        this(context, null);
    }

    public ResizeLinerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizeLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The base call's result is discarded; the return value comes from the branches below.
        super.onInterceptTouchEvent(event);
        if (mResizeManager != null) {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    isUpOrDown = false;
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    // The manager sees the start of every gesture and may claim it immediately.
                    return mResizeManager.onInterceptTouchEvent(event);
                case MotionEvent.ACTION_MOVE:
                    if (isUpOrDown) {
                        return mResizeManager.onInterceptTouchEvent(event);

                    }
                    // addVelocityTracker clears an existing tracker, so after each move it holds
                    // only that move.
                    addVelocityTracker(event);
                    velocityTracker.addMovement(event);

                    // Fixed 10 px threshold from the down point; mTouchSlop is only logged.
                    float moveY = Math.abs(event.getY() - downY);
                    // Only vertical travel counts. For example, 6 px down keeps the default
                    // handling, while 12 px switches the gesture to the manager.
                    if (moveY < 10) {
                        LogUtils.log("ResizeLinerLayout" ,"super.onInterceptTouchEvent:" +moveY+" mTouchSlop:"+mTouchSlop);
                        return super.onInterceptTouchEvent(event);
                    }
                    isUpOrDown = true;
                    return mResizeManager.onInterceptTouchEvent(event);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The tracker is released at the end of every gesture, whichever way it ended.
                    recycleVelocityTracker();
                    if (isUpOrDown) {
                        return mResizeManager.onInterceptTouchEvent(event);
                    }
                    return super.onInterceptTouchEvent(event);
            }
            // Other actions, such as extra pointers, go straight to the manager.
            return mResizeManager.onInterceptTouchEvent(event);
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handler still sees the event, but the manager's answer is returned when a
        // manager is set.
        super.onTouchEvent(event);
        return mResizeManager != null ? mResizeManager.onTouchEvent(event) : super.onTouchEvent(event);
    }

    private VelocityTracker velocityTracker;//速率计算器

    /**
     * 添加VelocityTracker
     */
    private void addVelocityTracker(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * 回收VelocityTracker
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 获取手指在view上的横向移动速度
     */
    private int getScrollVelocity() {
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }
}
