/*
 * Pages through weeks with a pager over three recycled WeekViewItem pages, following the same
 * rotation as the month pager. The CalendarManager given to init is shared state and must be set
 * before a page selection is handled, because updateCalendarView uses it without a null check. On
 * each selection, measureDirection derives the direction from the change in position.
 * updateCalendarView then moves the manager's unit and selected day by one week, refills through
 * the manager's month view and notifies the week listener.
 */
package com.wefika.calendar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.wefika.calendar.R;
import com.wefika.calendar.TouchEventUtil;
import com.wefika.calendar.data.CalendarDataViewModel;
import com.wefika.calendar.data.DataModel;
import com.wefika.calendar.manager.CalendarManager;
import com.wefika.calendar.manager.Week;
import com.wefika.calendar.util.Constants;

import java.util.Map;

import org.joda.time.LocalDate;

public class WeekView extends LinearLayout {

    public interface onWeekChangeListener {
        void onWeekChange(Week week);
    }

    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE
    }

    /**
     * Initial pager position, also used as the starting value of mCurrentIndex.
     */
    private int defaultIndex;

    /**
     * Default listener does nothing, so updateCalendarView can call it before any listener is set.
     */
    private onWeekChangeListener weekChangeListener = new onWeekChangeListener() {
        @Override
        public void onWeekChange(Week week) {

        }
    };

    public void setWeekChangeListener(onWeekChangeListener weekChangeListener) {
        this.weekChangeListener = weekChangeListener;
    }

    public static final String TAG = "CalendarView";

    private final WrapContentHeightWeekViewPager mViewPager;
    private final LinearLayout layout;

    private final CalendarViewAdapter<WeekViewItem> adapter;

    private WeekViewItem[] views;

    private int mCurrentIndex;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d(CollapseCalendarView.TAG, "WeekView onCreate start");
        // inflate with this as root attaches the layout and returns this view itself, so layout
        // refers to this WeekView.
        layout = (LinearLayout) inflate(context, R.layout.view_week, this);
        mViewPager = (WrapContentHeightWeekViewPager) findViewById(R.id.vp_calendar);
        views = new WeekViewItem[3];
        for (int i = 0; i < views.length; i++) {
            views[i] = new WeekViewItem(getContext());
        }

        adapter = new CalendarViewAdapter<>(views);
        // Both indices are set before setViewPager, so the pager opens on defaultIndex and the
        // first selection is compared against it.
        defaultIndex = Constants.CURRENT_INDEX;
        this.mCurrentIndex = defaultIndex;
        setViewPager();
        Log.d(CollapseCalendarView.TAG, "WeekView onCreate end");

    }

    /**
     * Unlike MonthView.init, a null manager is stored as given and still passed to each page.
     */
    public void init(CalendarManager manager) {
        this.manager = manager;
        for (WeekViewItem view : views) {
            view.init(manager);
        }
    }

    /**
     * With mCurrentIndex 4, page 1 (4 % 3) gets week, page 2 gets the next week and page 0 gets
     * the previous week.
     */
    public void setWeek(Week week) {
        views[mCurrentIndex % views.length].populateWeekLayout(week);
        views[(mCurrentIndex + 1) % views.length].populateWeekLayout(week.nextWeek());
        views[(mCurrentIndex - 1) % views.length].populateWeekLayout(week.prevWeek());
    }

    /**
     * Only the current page receives data; the neighbouring pages are left as they are.
     */
    public void fillData(Map<LocalDate, CalendarDataViewModel<DataModel>> allData, Week currentWeek) {
        views[mCurrentIndex % views.length].fillData(allData, currentWeek);
    }

    private void setViewPager() {
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(defaultIndex);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                measureDirection(position);
                updateCalendarView();
            }
        });
    }

    private SildeDirection mDirection = SildeDirection.NO_SILDE;


    /**
     * A higher position than the last one gives RIGHT and a lower one gives LEFT. An equal
     * position leaves mDirection unchanged, and the position is always recorded.
     */
    final void measureDirection(int position) {

        if (position > mCurrentIndex) {
            mDirection = SildeDirection.RIGHT;
            Log.d(TAG, "Right");

        } else if (position < mCurrentIndex) {
            mDirection = SildeDirection.LEFT;
            Log.d(TAG, "reft");

        }
        mCurrentIndex = position;
    }

    private CalendarManager manager;

    /**
     * The pages are refilled through the manager's month view, not through setWeek. The week
     * listener fires on every selection, including those where no direction was found.
     */
    final void updateCalendarView() {
        WeekViewItem[] allItems = adapter.getAllItems();
        Log.d(TAG, " views.length:" + views.length + "  mShowViews:" + allItems.length);

        if (mDirection != SildeDirection.NO_SILDE) {
            // 刷新
            if (mDirection == SildeDirection.RIGHT) {
                manager.getUnits().next();
                // The selected day moves by exactly seven days, matching the unit moving by one
                // week.
                manager.selectDay(manager.getSelectedDay().plusWeeks(1));
                manager.getMonthView().populateLayout();
                manager.getOnDateSelectListener().onDateSelected(manager.getSelectedDay());

            } else if (mDirection == SildeDirection.LEFT) {
                manager.getUnits().prev();
                manager.selectDay(manager.getSelectedDay().minusWeeks(1));
                manager.getMonthView().populateLayout();
                manager.getOnDateSelectListener().onDateSelected(manager.getSelectedDay());

            }
        }
        mDirection = SildeDirection.NO_SILDE;
        weekChangeListener.onWeekChange((Week) manager.getUnits());

    }

    public void next() {

        // The page-selected callback performs the update; ViewPager clamps the requested item to
        // the adapter's range.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    public void prev() {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    /**
     * Only the pager's own flag is changed; the pages themselves are not told.
     */
    public void setCanRightScroll(boolean isCanRightScroll) {

        mViewPager.setIsCanRightScroll(isCanRightScroll);
    }

    public void setCanLeftScroll(boolean isCanLeftScroll) {
        mViewPager.setIsCanLeftScroll(isCanLeftScroll);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Logs the action and then defers to LinearLayout's default interception.
        Log.d("TouchTrace", "WeekViewNew onInterceptTouchEvent:" + TouchEventUtil.getTouchAction(event.getAction()));
        switch (event.getAction()) {
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("TouchTrace", "WeekViewNew onTouchEvent:" + TouchEventUtil.getTouchAction(event.getAction()));
        switch (event.getAction()) {
        }
        return super.onTouchEvent(event);
    }

}
