/*
 * Shows a swipeable calendar that pages through months, or through weeks when the manager is in
 * week state, using a pager over three recycled MonthItemView pages. The CalendarManager given to
 * init is shared state: it holds the current unit (a Month or a Week), the selected day and the
 * listeners, and it must be set before populateLayout, fillData, next, prev or the scroll setters
 * run, because they use it without a null check. When a page is selected, measureDirection
 * compares the new position with mCurrentIndex to set mDirection. updateCalendarView then moves
 * the manager's unit and selected day by one month, refills the pages through the manager's month
 * view and notifies listeners. Pages are found by position modulo three, so the current page and
 * its two neighbours rotate through the same array.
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
import com.wefika.calendar.manager.Month;
import com.wefika.calendar.manager.Week;
import com.wefika.calendar.util.Constants;

import java.util.Map;

import org.joda.time.LocalDate;

public class MonthView extends LinearLayout {

    public static final String MONTH_TAG = "Month";

    private static final String TAG = "CollapseCalendarViewNew";

    public interface OnMonthChangeListener {
        void onMonthChange(Month month);
    }

    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE
    }

    /**
     * Custom pager whose touch interception and left and right scroll flags are driven from
     * populateLayout and the scroll setters.
     */
    private final WrapContentHeightMonthViewPager mViewPager;

    private final CalendarViewAdapter<MonthItemView> adapter;

    /**
     * The three pages shared with the adapter; a pager position p maps to views[p % 3].
     */
    private final MonthItemView[] views;

    /**
     * Last selected pager position; it starts equal to defaultIndex so the first selection is
     * compared against the initial page.
     */
    private int mCurrentIndex = Constants.CURRENT_INDEX;

    private CalendarManager manager;

    private int defaultIndex = Constants.CURRENT_INDEX;

    /**
     * Default listener does nothing, so updateCalendarView can call it before any listener is set.
     */
    private OnMonthChangeListener monthChangeListener = new OnMonthChangeListener() {
        @Override
        public void onMonthChange(Month month) {
            // do nothing
        }
    };

    /**
     * Handed to each page in the constructor, before any caller can supply a real one.
     */
    private WeekView.onWeekChangeListener onWeekChangeListener = new WeekView.onWeekChangeListener() {
        @Override
        public void onWeekChange(Week week) {

        }
    };

    public void setMonthChangeListener(OnMonthChangeListener monthChangeListener) {
        this.monthChangeListener = monthChangeListener;
    }

    /**
     * Forwards the new listener to all three pages as well, since they were given the earlier
     * default in the constructor.
     */
    public void setOnWeekChangeListener(WeekView.onWeekChangeListener onWeekChangeListener) {
        this.onWeekChangeListener = onWeekChangeListener;
        for (MonthItemView view : views) {
            view.setOnWeekChangeListener(onWeekChangeListener);
        }
    }

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d(CollapseCalendarView.TAG, "MonthView onCreate start");
        // The layout is inflated first because the pager is looked up inside it.
        inflate(context, R.layout.view_collapse_calendar_view_new, this);
        mViewPager = (WrapContentHeightMonthViewPager) findViewById(R.id.vp_calendar);
        views = new MonthItemView[3];
        for (int i = 0; i < views.length; i++) {
            views[i] = new MonthItemView(getContext());
            views[i].setOnWeekChangeListener(onWeekChangeListener);
        }
        // The adapter must exist before setViewPager runs, as that method installs it on the
        // pager.
        adapter = new CalendarViewAdapter<>(views);
        setViewPager();
        Log.d(CollapseCalendarView.TAG, "MonthView onCreate end");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(CollapseCalendarView.TAG, "MonthView  onMeasure");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.d(CollapseCalendarView.TAG, "MonthView  onLayout");
    }

    /**
     * A null manager is ignored and nothing changes. Each page receives the manager before
     * populateLayout so the pages have it when they are filled.
     */
    public void init(CalendarManager manager) {
        if (manager != null) {
            this.manager = manager;
            for (MonthItemView view : views) {
                view.init(manager);
            }
            populateLayout();
        }
    }

    public void populateLayout() {
        // 初始化某月或者某周数据到页卡1
        // 初始化某月或者某周数据到页卡2
        // 初始化某月或者某周数据到页卡3
        mViewPager.setInterceptTouchEvent(manager.getState() == CalendarManager.State.MONTH);
        if (manager.getState() == CalendarManager.State.MONTH) {
            // 刷新当前月的数据
            Month month = (Month) manager.getUnits();
            month.build();
            // 填充视图数据
            populateMonthLayout(month);
        } else {
            // 填充视图数据
            populateWeekLayout((Week) manager.getUnits());
        }
    }

    /**
     * Fills the current page and both neighbours. For example, with mCurrentIndex 4, page 1 (4 %
     * 3) gets mainWeek, page 2 gets the next week and page 0 gets the previous week.
     */
    public void populateWeekLayout(Week mainWeek) {
        // 当前周
        views[mCurrentIndex % views.length].populateWeekLayout(mainWeek);
        // 下一周
        Week nextWeek = mainWeek.nextWeek();
        views[(mCurrentIndex + 1) % views.length].populateWeekLayout(nextWeek);
        // 上一周
        Week prevWeek = mainWeek.prevWeek();
        views[(mCurrentIndex - 1) % views.length].populateWeekLayout(prevWeek);
    }

    /**
     * Same rotation as populateWeekLayout, but with months: the current page gets mainMonth and
     * the pages on either side get the adjacent months.
     */
    public void populateMonthLayout(Month mainMonth) {
        // 当前月
        views[mCurrentIndex % views.length].populateMonthLayout(mainMonth);
        // 下一个月
        Month nextMonth = mainMonth.nextMonth();
        views[(mCurrentIndex + 1) % views.length].populateMonthLayout(nextMonth);
        // 上一个月
        Month prevMonth = mainMonth.prevMonth();
        views[(mCurrentIndex - 1) % views.length].populateMonthLayout(prevMonth);
    }

    /**
     * Only the page at mCurrentIndex receives data. In month state the month is rebuilt before
     * filling so it matches the manager's current unit.
     */
    public void fillData(Map<LocalDate, CalendarDataViewModel<DataModel>> allData) {
        if (manager.getState() == CalendarManager.State.MONTH) {
            Month mainMonth = (Month) manager.getUnits();
            mainMonth.build();
            views[mCurrentIndex % views.length].fillMonthData(allData, mainMonth);
        } else {
            // 添加当前周的
            views[mCurrentIndex % views.length].fillWeekData(allData, (Week) manager.getUnits());
        }
    }

    private void setViewPager() {
        mViewPager.setAdapter(adapter);
        // The pager opens on defaultIndex, which matches the initial mCurrentIndex, so no
        // direction is detected at start.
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
                // Order matters: measureDirection sets mDirection and records the new position,
                // and updateCalendarView then reads that direction.
                measureDirection(position);
                updateCalendarView();
            }
        });
    }

    /**
     * Reset to NO_SILDE after every update, so each page selection is judged on its own.
     */
    private SildeDirection mDirection = SildeDirection.NO_SILDE;

    /**
     * A higher position than the last one means RIGHT (forward) and a lower one means LEFT. An
     * equal position leaves mDirection unchanged. For example, going from 4 to 5 gives RIGHT.
     * mCurrentIndex is updated in every case.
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

    /**
     * Acts only in month state; in week state it just clears the direction. Joda's plusMonths and
     * minusMonths clamp the day, so a selected 31st becomes the last day of a shorter month.
     */
    final void updateCalendarView() {
        if (manager.getState() == CalendarManager.State.MONTH) {
            // 刷新
            if (mDirection == SildeDirection.RIGHT) {
                manager.getUnits().next();
                manager.selectDay(manager.getSelectedDay().plusMonths(1));
                // Refilling through the manager's month view rebuilds all three pages around the
                // unit that has just been advanced.
                manager.getMonthView().populateLayout();
                manager.getOnDateSelectListener().onDateSelected(manager.getSelectedDay());

            } else if (mDirection == SildeDirection.LEFT) {
                manager.getUnits().prev();
                manager.selectDay(manager.getSelectedDay().minusMonths(1));
                manager.getMonthView().populateLayout();
                manager.getOnDateSelectListener().onDateSelected(manager.getSelectedDay());

            }
            // Fires on every selection in month state, even when the direction is NO_SILDE.
            monthChangeListener.onMonthChange((Month) manager.getUnits());
        }
        mDirection = SildeDirection.NO_SILDE;
    }

    /**
     * In month state this moves the pager, and the page-selected callback then does the update. In
     * week state it delegates to the current page's week view.
     */
    public void next() {
        if (manager.getState() == CalendarManager.State.MONTH) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        } else {
            views[mCurrentIndex % views.length].getMainWeekView().next();

        }
    }

    public void prev() {
        if (manager.getState() == CalendarManager.State.MONTH) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else {
            views[mCurrentIndex % views.length].getMainWeekView().prev();

        }
    }

    /**
     * The pager flag is set in both states. In week state the current page's week view is also
     * updated, but the other two pages are not.
     */
    public void setCanLeftScroll(boolean isCanLeftScroll) {
        if (manager.getState() == CalendarManager.State.MONTH) {

            mViewPager.setIsCanLeftScroll(isCanLeftScroll);
        } else {
            mViewPager.setIsCanLeftScroll(isCanLeftScroll);

            views[mCurrentIndex % views.length].getMainWeekView().setCanLeftScroll(isCanLeftScroll);

        }
    }

    /**
     * Mirrors setCanLeftScroll for the right side.
     */
    public void setCanRightScroll(boolean isCanRightScroll) {
        if (manager.getState() == CalendarManager.State.MONTH) {
            mViewPager.setIsCanRightScroll(isCanRightScroll);

        } else {
            mViewPager.setIsCanRightScroll(isCanRightScroll);

            views[mCurrentIndex % views.length].getMainWeekView().setCanRightScroll(isCanRightScroll);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Logs the action and then defers to LinearLayout's default interception.
        Log.d("TouchTrace", "CollapseCalendarViewNew onInterceptTouchEvent:" + TouchEventUtil.getTouchAction(event.getAction()));
        switch (event.getAction()) {
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs the action and then defers to LinearLayout's default touch handling.
        Log.d("TouchTrace", "CollapseCalendarViewNew onTouchEvent:" + TouchEventUtil.getTouchAction(event.getAction()));
        switch (event.getAction()) {
        }
        return super.onTouchEvent(event);
    }

    public int getAdapterViewCount() {
        // Equals three, the number of pages built in the constructor.
        return adapter.getAllItems().length;
    }

    /**
     * index selects one of the adapter's pages and pos_week is passed to that page's
     * getWeekViewNew. Neither value is range-checked here.
     */
    public WeekView getItemView(int index, int pos_week) {
        MonthItemView[] allItems = adapter.getAllItems();
        return allItems[index].getWeekViewNew(pos_week);

    }

}
