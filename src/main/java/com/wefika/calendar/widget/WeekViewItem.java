/*
 * Shows one week as a row of day cells, taken from the inflated layout's first child.
 * populateWeekLayout copies each of a Week's seven Days into its cell (text, selected, current,
 * enabled) and wires clicks on enabled days to the CalendarManager set through init. fillData then
 * replaces the background of each day found in the data map with a state list tinted by that
 * entry's backgroundColor. Selection syncing and click handling depend on init having set the
 * manager.
 */
package com.wefika.calendar.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wefika.calendar.R;
import com.wefika.calendar.data.CalendarDataViewModel;
import com.wefika.calendar.data.DataModel;
import com.wefika.calendar.manager.CalendarManager;
import com.wefika.calendar.manager.Day;
import com.wefika.calendar.manager.Week;
import com.galdarel.zkyutils.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class WeekViewItem extends LinearLayout {

    /**
     * Filled once by the constructor, so index i holds the cell for day i of the week. Both fill
     * methods read indices 0 to 6, so the layout needs at least seven children.
     */
    private List<DayView> dayViews;
    CalendarManager manager;
    public WeekViewItem(Context context) {
        this(context, null);
    }

    public WeekViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d(CollapseCalendarView.TAG, "WeekViewItem onCreate start");
        // Inflating with this as the root attaches the layout under this view, so child 0 is the
        // inflated root. Each of its children is cast to DayView, and a child of any other type
        // throws ClassCastException.
        inflate(context, R.layout.view_week_item, this);
        dayViews = new ArrayList<>();
        ViewGroup layout = (ViewGroup)getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            dayViews.add((DayView)layout.getChildAt(i));
        }
        Log.d(CollapseCalendarView.TAG, "WeekViewItem onCreate end");
    }

    public void populateWeekLayout(Week week) {
        List<Day> days = week.getDays();

        for (int i = 0; i < 7; i++) {
            final Day day = days.get(i);
            final DayView dayView = dayViews.get(i);

            // With no manager set, the Day keeps whatever selected flag it already had.
            if (manager != null)
            day.setSelected(day.getDate().isEqual(manager.getSelectedDay()));

            dayView.setText(day.getText());

            final boolean state = day.isEnabled();
            // A disabled day never shows as selected, even when it is the manager's selected day.
            dayView.setSelected(day.isSelected() && state);
            dayView.setCurrent(day.isCurrent());

            dayView.setEnabled(state);
            if (state) {
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LocalDate date = day.getDate();
                        // The month is redrawn and the listener called only when selectDay returns
                        // true. The date comes from the Day captured when this week was populated.
                        if (manager.selectDay(date)) {
                            manager.getMonthView().populateLayout();
                            manager.getOnDateSelectListener().onDateSelected(date);
                        }
                    }
                });
            } else {
                // Clearing the listener means a cell that was enabled in an earlier call stops
                // reacting to clicks.
                dayView.setOnClickListener(null);
            }
        }
    }

    /**
     * Days missing from data keep the background they already had, and only the keys of the map
     * decide which cells change.
     */
    public void fillData(Map<LocalDate, CalendarDataViewModel<DataModel>> data, Week week) {
        List<Day> days = week.getDays();
        for (int i = 0; i < 7; i++) {
            Day day = days.get(i);
            DayView dayView = dayViews.get(i);
            LocalDate date = day.getDate();
            if (data.containsKey(date)) {
                // mutate() gives this cell its own drawable state, so tinting it does not recolour
                // other cells loaded from the same resource.
                LayerDrawable selectTrueDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.layer_list_day_view_select_true).mutate();
                GradientDrawable item_background = (GradientDrawable) selectTrueDrawable.findDrawableByLayerId(R.id.item_background);

                item_background.setColor(data.get(date).backgroundColor);

                GradientDrawable item_stroke = (GradientDrawable) selectTrueDrawable.findDrawableByLayerId(R.id.item_stroke);
                // A colour of 0 (fully transparent) gets a 2 dp light_blue stroke and leaves the
                // cell not activated. Any other colour draws the stroke in that same colour and
                // activates the cell.
                if (data.get(date).backgroundColor == 0) {
                    item_stroke.setStroke(DensityUtils.dpToPx(getContext(), 2.0f), getResources().getColor(R.color.light_blue));
                    dayView.setActivated(false);
                } else {
                    item_stroke.setStroke(DensityUtils.dpToPx(getContext(), 2.0f), data.get(date).backgroundColor);
                    dayView.setActivated(true);
                }

                GradientDrawable selectFalseDrawable = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.shape_day_view_select_false).mutate();
                GradientDrawable enableFalseDrawable = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.shape_day_view_enable_false).mutate();
                selectFalseDrawable.setColor(data.get(date).backgroundColor);

                // A StateListDrawable uses the first state set that matches, in the order they
                // were added. So disabled wins over selected, and the empty set, which matches
                // anything, has to be added last.
                StateListDrawable backgroundDrawable = new StateListDrawable();
                backgroundDrawable.addState(new int[]{-android.R.attr.state_enabled}, enableFalseDrawable);
                backgroundDrawable.addState(new int[]{android.R.attr.state_selected}, selectTrueDrawable);
                backgroundDrawable.addState(new int[]{}, selectFalseDrawable);

                dayView.setBackgroundDrawable(backgroundDrawable);
            }
        }
    }

    /**
     * Stores the manager that populateWeekLayout uses for selection and that the click handlers
     * call.
     */
    public void init(CalendarManager manager) {
        this.manager = manager;
    }
}
