package com.wefika.calendar.data;

import android.content.Context;

import org.joda.time.LocalDate;

import java.util.Map;

/**
 * Gets the records of a date range from a subclass and keeps them per day in data; the subclass
 * tells the listener when a range is loaded.
 */
public abstract class CalendarDataAdapter<T extends DataModel> {

    /**
     * Receives the whole per-day map held by the adapter, not only the days from from to to.
     */
    public interface OnDataLoadCompleteListener<T> {
        void onDataLoadComplete(LocalDate from, LocalDate to, Map<LocalDate, CalendarDataViewModel<T>> data);
    }

    protected Context context;

    /** Null until the first range is loaded. */
    public Map<LocalDate, CalendarDataViewModel<T>> data;

    private OnDataLoadCompleteListener<T> onDataLoadCompleteListener;

    public CalendarDataAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every request goes straight to the subclass load; nothing is cached here, so asking for the
     * same range again loads it again.
     */
    public void getData(LocalDate from, LocalDate to) {
        getDataFromServer(from, to);
    }

    /**
     * Loads the records from from to to (both included) into data, then calls the listener.
     */
    public abstract void getDataFromServer(LocalDate from, LocalDate to);

    /**
     * Hands the data held for a range to the listener again, after it was changed in place.
     */
    public void notify(LocalDate from, LocalDate to) {
        // Before the first load fills data, or while no listener is set, the call is dropped, not
        // queued.
        if (data != null && onDataLoadCompleteListener != null) {
            onDataLoadCompleteListener.onDataLoadComplete(from, to, data);
        }
    }

    public OnDataLoadCompleteListener<T> getOnDataLoadCompleteListener() {
        return onDataLoadCompleteListener;
    }

    public void setOnDataLoadCompleteListener(OnDataLoadCompleteListener<T> onDataLoadCompleteListener) {
        this.onDataLoadCompleteListener = onDataLoadCompleteListener;
    }
}
