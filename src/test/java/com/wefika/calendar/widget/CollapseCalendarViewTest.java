package com.wefika.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wefika.calendar.R;
import com.wefika.calendar.data.CalendarDataAdapter;
import com.wefika.calendar.data.CalendarDataViewModel;
import com.wefika.calendar.data.DataModel;
import com.wefika.calendar.manager.CalendarManager;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollapseCalendarViewTest {

    /**
     * Both colours are fully opaque, so the background colour read back compares exactly.
     */
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;

    private final List<LocalDate> selected = new ArrayList<>();

    /** Answers at once with a colour on the 11th and the 12th of the range's month. */
    static class Adapter extends CalendarDataAdapter<DataModel> {
        Adapter(Context context) {
            super(context);
        }

        @Override
        public void getDataFromServer(LocalDate from, LocalDate to) {
            // A new map is built for each range. The keys are the 11th and 12th of the month of
            // "from", so for a week range they follow that week's first day.
            data = new HashMap<>();
            data.put(from.withDayOfMonth(11), model(GREEN));
            data.put(from.withDayOfMonth(12), model(RED));
            // The listener is called synchronously, so the data is in place before setDataAdapter
            // returns.
            getOnDataLoadCompleteListener().onDataLoadComplete(new LocalDate(from), new LocalDate(to), data);
        }

        private static CalendarDataViewModel<DataModel> model(int color) {
            CalendarDataViewModel<DataModel> model = new CalendarDataViewModel<>();
            model.backgroundColor = color;
            return model;
        }
    }

    @Test
    public void loadedDaysShowTheirOwnColoursAndTheSelectedDayIsAnnounced() {
        Context context = RuntimeEnvironment.getApplication();
        CollapseCalendarView view = new CollapseCalendarView(context);
        // The 10th of last month keeps the 11th and 12th before today, the max, so both cells stay
        // enabled.
        LocalDate day = LocalDate.now().minusMonths(1).withDayOfMonth(10);
        view.init(new CalendarManager(day, CalendarManager.State.MONTH, day.minusYears(1), LocalDate.now()));
        view.setOnDateSelectListener(selected::add);
        view.setDataAdapter(new Adapter(context));

        // The initial day has been announced exactly once by the time the adapter is set.
        assertEquals(Arrays.asList(day), selected);
        // the pagers add their pages once in a window and laid out
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GREEN, color(dayView(view, "11")));
        assertEquals(RED, color(dayView(view, "12")));
    }

    @Test
    public void aSteadyDragUpInSmallMovesFoldsTheMonthToAWeek() {
        Context context = RuntimeEnvironment.getApplication();
        CollapseCalendarView view = new CollapseCalendarView(context);
        LocalDate day = LocalDate.now().minusMonths(1).withDayOfMonth(10);
        CalendarManager manager = new CalendarManager(day, CalendarManager.State.MONTH, day.minusYears(1), LocalDate.now());
        view.init(manager);
        view.setOnStateChangeListener(state -> { });
        view.setDataAdapter(new Adapter(context));
        // Sharing the view's resize manager makes drags on the layout drive the calendar's resize.
        ResizeLinerLayout layout = new ResizeLinerLayout(context);
        layout.addView(view);
        layout.setmResizeManager(view.getmResizeManager());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        // down on a day cell, which a tap would select
        int[] at = new int[2];
        int[] cell = new int[2];
        layout.getLocationInWindow(at);
        DayView day12 = dayView(view, "12");
        day12.getLocationInWindow(cell);
        // Subtracting the layout's window position from the cell's gives layout coordinates.
        // Adding half the cell's size aims at its centre.
        int x = cell[0] - at[0] + day12.getWidth() / 2;
        int y = cell[1] - at[1] + day12.getHeight() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves up in 8 px steps until y is at most 8. The UP below lands exactly where
        // the last MOVE did, so there is no jump at release.
        for (; y > 8; y -= 8) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y - 8, 0));
        }
        // Frames run before UP so the resize has followed the drag when the finger lifts.
        frames(layout);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        frames(layout);
        assertEquals(CalendarManager.State.WEEK, manager.getState());
    }

    @Test
    public void todayCarriesTheCurrentState() {
        DayView dayView = new DayView(RuntimeEnvironment.getApplication());
        dayView.setCurrent(true);
        assertTrue(Arrays.stream(dayView.getDrawableState()).anyMatch(s -> s == R.attr.state_current));
    }

    /** A second of frames: layout, and the resize's settling stepped from each draw. */
    private static void frames(View view) {
        // The view must already be laid out, because Bitmap.createBitmap throws on a zero width or
        // height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            // 60 frames of 17 ms cover about 1.02 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            view.draw(canvas);
        }
    }

    private static int color(DayView dayView) {
        // getCurrent() picks the drawable for the view's present state. The cast holds only if
        // that drawable is a GradientDrawable.
        return ((GradientDrawable) dayView.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** The enabled day with this text among the cells that got data. */
    private static DayView dayView(View view, String text) {
        if (view instanceof DayView) {
            DayView dayView = (DayView) view;
            // Disabled cells from other months and cells without a background are skipped, so "11"
            // finds this month's day.
            return dayView.isEnabled() && dayView.getBackground() != null && text.contentEquals(dayView.getText()) ? dayView : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first, so the first match in child order wins.
                DayView found = dayView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
