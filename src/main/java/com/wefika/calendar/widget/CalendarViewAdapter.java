package com.wefika.calendar.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.wefika.calendar.util.Constants;

/**
 * Pager adapter over a few recycled pages: position p shows views[p % views.length].
 */
public class CalendarViewAdapter<T extends View> extends PagerAdapter {

    private final T[] views;

    public CalendarViewAdapter(T[] views) {
        this.views = views;
    }

    public T[] getAllItems() {
        return views;
    }

    @Override
    public int getCount() {
        // The count comes from Constants, not from views.length; the same few views are reused
        // across all positions.
        return Constants.ADAPTER_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions share views: with 3 views, positions 0, 3 and 6 all use views[0].
        T view = views[position % views.length];
        // A view can have only one parent, so it is taken from its old position before it is added
        // again.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A page leaves the pager only when a new position takes its view over in instantiateItem.
    }
}
