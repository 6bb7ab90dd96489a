/*
 * A LinearLayout that inflates six WeekView rows and keeps them in a list in order. In month mode
 * one row per week of the month is shown and bound; in week mode only the first row is bound and
 * the other five are hidden. One week-change listener is shared by all rows, and init passes the
 * CalendarManager to each row, so both reach the rows only through this view.
 */
package com.wefika.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.wefika.calendar.R;
import com.wefika.calendar.data.CalendarDataViewModel;
import com.wefika.calendar.data.DataModel;
import com.wefika.calendar.manager.CalendarManager;
import com.wefika.calendar.manager.Month;
import com.wefika.calendar.manager.Week;
import com.wefika.calendar.widget.WeekView.onWeekChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class MonthItemView extends LinearLayout {

    private LinearLayout layout = null;
    private CalendarManager manager;

    /**
     * A no-op default, so the rows have a listener before setOnWeekChangeListener is called.
     */
    private onWeekChangeListener onWeekChangeListener = new onWeekChangeListener() {

        @Override
        public void onWeekChange(Week week) {

        }
    };
    /**
     * The order week_1 to week_6 matters: index 0 is the row used in week mode and returned as the
     * main week view.
     */
    private List<WeekView> weekViewItems = new ArrayList<WeekView>();
    private WeekView weekView1;
    private WeekView weekView2;
    private WeekView weekView3;
    private final WeekView weekView4;
    private final WeekView weekView5;
    private final WeekView weekView6;

    public MonthItemView(Context context) {
        this(context, null);
    }

    public MonthItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.d(CollapseCalendarView.TAG, "MonthItemView onCreate start");
        // With this view as the root, the inflated rows become its children and the returned view
        // is this root.
        layout = (LinearLayout) inflate(context, R.layout.view_calendar_item_view, this);
        weekView1 = (WeekView) findViewById(R.id.week_1);
        weekView2 = (WeekView) findViewById(R.id.week_2);
        weekView3 = (WeekView) findViewById(R.id.week_3);
        weekView4 = (WeekView) findViewById(R.id.week_4);
        weekView5 = (WeekView) findViewById(R.id.week_5);
        weekView6 = (WeekView) findViewById(R.id.week_6);

        weekViewItems.add(weekView1);
        weekViewItems.add(weekView2);
        weekViewItems.add(weekView3);
        weekViewItems.add(weekView4);
        weekViewItems.add(weekView5);
        weekViewItems.add(weekView6);
        for (WeekView w : weekViewItems) {
            w.setWeekChangeListener(onWeekChangeListener);
        }
        Log.d(CollapseCalendarView.TAG, "MonthItemView onCreate end");
    }

    /**
     * Replaces the listener on all six rows, not only the visible ones.
     */
    public void setOnWeekChangeListener(onWeekChangeListener onWeekChangeListener) {
        this.onWeekChangeListener = onWeekChangeListener;
        for (WeekView w : weekViewItems) {
            w.setWeekChangeListener(this.onWeekChangeListener);
        }
    }

    /**
     * Shows rows 0 to size-1 and binds week i to row i. Rows past the month's length keep their
     * old state: after week mode a five-week month leaves row 6 GONE, but after a six-week month
     * row 6 stays visible with its old week. More than six weeks would make get(i) throw.
     */
    public void populateMonthLayout(Month month) {
        List<Week> list = month.getWeeks();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            WeekView item = weekViewItems.get(i);
            item.setVisibility(View.VISIBLE);
            item.setWeek(list.get(i));
        }
    }

    /**
     * Rows 1 to 5 are set to GONE rather than INVISIBLE, so they take no space and the view
     * shrinks to one row.
     */
    public void populateWeekLayout(Week week) {
        weekViewItems.get(0).setWeek(week);
        for (int i = 1; i < weekViewItems.size(); i++) {
            weekViewItems.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Pairs data with the month's weeks by index and shows those rows again, with the same bounds
     * as populateMonthLayout.
     */
    public void fillMonthData(Map<LocalDate, CalendarDataViewModel<DataModel>> data, Month month) {
        List<Week> list = month.getWeeks();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            WeekView item = weekViewItems.get(i);
            item.setVisibility(View.VISIBLE);
            item.fillData(data, list.get(i));
        }
    }

    /**
     * Fills only row 0 and leaves every row's visibility unchanged.
     */
    public void fillWeekData(Map<LocalDate, CalendarDataViewModel<DataModel>> data, Week week) {
        weekViewItems.get(0).fillData(data, week);
    }
    
    /**
     * Valid for indexes 0 to 5; any other index makes List.get throw.
     */
    public WeekView getWeekViewNew(int i) {
        return weekViewItems.get(i);
    }
    
    public WeekView getMainWeekView() {
        return weekViewItems.get(0);
    }

    public void init(CalendarManager manager) {
        this.manager = manager;
        for (WeekView weekView : weekViewItems) {
            weekView.init(this.manager);
        }
    }
}
