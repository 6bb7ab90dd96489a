package com.galdarel.zkyutils.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A pager that moves to the next page (after the last, back to the first) every interval, pauses
 * while touched, and reports a tap on a page.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Main looper, so page changes always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FactorScroller scroller;
    private OnPageClickListener onPageClickListener;
    private int interval;
    private boolean autoScroll;
    private float downX, downY;

    private final Runnable scrollToNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps around, e.g. with 3 pages item 2 goes to 0. With one page nothing moves,
                // but the timer keeps running.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposts itself, so the cycle runs until stopAutoScroll or a touch removes it.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new FactorScroller(context);
        try {
            // the pager's own scroller runs its page animations
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // If this fails, the default scroller stays and setScrollFactgor has no effect.
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public void startAutoScroll(int interval) {
        this.interval = interval;
        autoScroll = true;
        // Removing first keeps repeated calls from starting two chains.
        handler.removeCallbacks(scrollToNext);
        handler.postDelayed(scrollToNext, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollToNext);
    }

    /**
     * Stretches the page animations by this factor.
     */
    public void setScrollFactgor(double factor) {
        // Applies to page animations started after this call.
        scroller.factor = factor;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Pauses on every touch down, even when auto scroll is off.
                handler.removeCallbacks(scrollToNext);
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a movement smaller than the touch slop on both axes.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (onPageClickListener != null && Math.abs(ev.getX() - downX) < slop
                        && Math.abs(ev.getY() - downY) < slop) {
                    onPageClickListener.onPageClick(this, getCurrentItem());
                }
                // fall through: the pause ends with the touch
            case MotionEvent.ACTION_CANCEL:
                // After the touch, a full interval passes before the next move, and only while
                // auto scroll is on.
                if (autoScroll) {
                    handler.removeCallbacks(scrollToNext);
                    handler.postDelayed(scrollToNext, interval);
                }
                break;
        }
        // Always passed on, so swipes still work after a tap is reported.
        return super.dispatchTouchEvent(ev);
    }

    private static class FactorScroller extends Scroller {
        double factor = 1;

        FactorScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // For example, factor 3 turns 200 ms into 600 ms. The result is truncated to whole ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
