package com.wefika.calendar.manager;

import com.wefika.calendar.data.CalendarDataAdapter;
import com.wefika.calendar.widget.CollapseCalendarView.OnDateSelectListener;
import com.wefika.calendar.widget.MonthView;

import org.joda.time.LocalDate;

/**
 * Holds the selected day, the state (a whole month or one week) and the unit on screen, kept
 * inside the min/max dates.
 */
public class CalendarManager {

    public enum State {
        MONTH, WEEK
    }

    public interface OnStateChangeListener {
        void onStateChange(State state);
    }

    /**
     * Read once when the manager is built; every unit built later marks this date as today.
     */
    private final LocalDate today = LocalDate.now();
    private final LocalDate min;
    private final LocalDate max;
    private LocalDate selected;
    private State state;
    private CalendarUnit units;
    private MonthView monthView;
    private CalendarDataAdapter dataAdapter;
    private OnDateSelectListener onDateSelectListener;
    private OnStateChangeListener onStateChangeListener;

    /**
     * selected is stored as given and not clamped to min/max; only selectDay clamps.
     */
    public CalendarManager(LocalDate selected, State state, LocalDate min, LocalDate max) {
        this.min = min;
        this.max = max;
        this.selected = selected;
        setState(state);
    }

    private void setState(State state) {
        this.state = state;
        // A new unit is built around the selected day each time, so the month or week on screen
        // jumps back to the one holding selected.
        units = state == State.MONTH ? new Month(selected, today, min, max) : new Week(selected, today, min, max);
    }

    public State getState() {
        return state;
    }

    public CalendarUnit getUnits() {
        return units;
    }

    public LocalDate getSelectedDay() {
        return selected;
    }

    /**
     * A date outside min/max selects the nearest end. Returns whether the selected day changed.
     */
    public boolean selectDay(LocalDate date) {
        // With min 2015-01-01, selecting 2014-12-20 selects 2015-01-01.
        if (date.isBefore(min)) {
            date = min;
        } else if (date.isAfter(max)) {
            date = max;
        }
        // Compared after clamping: a repeated tap, or any date past an end once that end is
        // selected, returns false.
        if (date.isEqual(selected)) {
            return false;
        }
        // Only the date changes; the unit on screen is not rebuilt here.
        selected = date;
        return true;
    }

    public boolean hasNext() {
        return units.hasNext();
    }

    public boolean hasPrev() {
        return units.hasPrev();
    }

    /**
     * Switches between the month and the week that hold the selected day, and asks the adapter for
     * the new unit's data.
     */
    public void toggleView() {
        // The state listener is not called here; callers tell it themselves.
        setState(state == State.MONTH ? State.WEEK : State.MONTH);
        if (dataAdapter != null) {
            dataAdapter.getData(units.getFrom(), units.getTo());
        }
    }

    public CharSequence getTitle() {
        // Year and month of the selected day, e.g. 2015-03, even after next or prev moved the unit
        // to another month.
        return selected.toString("yyyy-MM");
    }

    public MonthView getMonthView() {
        return monthView;
    }

    public void setMonthView(MonthView monthView) {
        this.monthView = monthView;
    }

    public void setDataAdapter(CalendarDataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    public OnDateSelectListener getOnDateSelectListener() {
        return onDateSelectListener;
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    public OnStateChangeListener getOnStateChangeListener() {
        return onStateChangeListener;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }
}
