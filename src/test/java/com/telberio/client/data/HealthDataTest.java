package com.telberio.client.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelor.standin.Host;
import com.google.gson.JsonParser;
import com.telberio.client.FreshApp;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.galdarel.zkyutils.http.GsonRequest;
import com.telberio.client.measure.glucose.MeasureGlucoseActivity;
import com.telberio.common.CalendarBaseActivity;
import com.telberio.common.model.GlucoseData;
import com.telberio.common.model.OxygenData;
import com.telberio.server.Accounts;
import com.telberio.server.Records;
import com.telberio.server.StandInServer;
import com.wefika.calendar.manager.CalendarManager;
import com.wefika.calendar.widget.CollapseCalendarView;
import com.wefika.calendar.widget.DayView;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A fixed screen size gives the calendar grid and the list's first rows a laid-out size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class HealthDataTest {
    private StandInServer server;
    private Accounts.Patient patient;

    /**
     * Clears the app's singletons after every test, so one test's sign-in and loaded records never
     * reach the next.
     */
    @After
    public void tearDown() throws Exception {
        FreshApp.reset();
    }

    /** Signs a new patient in, with the server's plain records (see Records.seed). */
    private void signIn(String mobile) throws Exception {
        // Each test signs in its own number, so each gets a patient of its own with only the
        // seeded records.
        server = StandInServer.start();
        patient = server.accounts.byToken(SignedIn.patient(mobile));
        server.records.seed(patient);
    }

    /** The id of the patient's record of the kind with that value. */
    private long id(String kind, String field, String value) {
        // Throws NoSuchElementException if the patient has no record with that value.
        return server.records.of(patient, kind).values().stream()
                .filter(record -> record.get(field).getAsString().equals(value)).findFirst().get().get("id").getAsLong();
    }

    /** Opens the calendar of the data hub's row. */
    private <T extends Activity> T open(Class<T> type, int row) {
        // The hub's row must start exactly this activity. The started intent is reused so its
        // extras reach the calendar.
        DataMainActivity hub = Robolectric.buildActivity(DataMainActivity.class).setup().get();
        hub.findViewById(row).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theBloodPressureCalendarColoursEachDayByItsWorstRecordAndListsTheSelectedDay() throws Exception {
        signIn("13900001201");
        LocalDate today = LocalDate.now();
        // The 15th of last month, which the checks below expect to be coloured moderate.
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(15);

        BPCalendarDataActivity calendar = open(BPCalendarDataActivity.class, R.id.rl_bp_data);
        assertTrue(Host.await(() -> calendar.listAdapter.getCount() == 2));
        // Today holds a mild and a normal record, and the day takes the worse one, mild.
        assertEquals(color(calendar, R.color.legend_bp_mild), dayColour(calendar, today));
        View mild = row(calendar, 0);
        View normal = row(calendar, 1);
        assertEquals(color(calendar, R.color.legend_bp_mild), chipColour(mild.findViewById(R.id.ll_value)));
        assertEquals(color(calendar, R.color.legend_bp_normal), chipColour(normal.findViewById(R.id.ll_value)));
        assertEquals("after a walk", text(normal, R.id.tv_mark));

        // the previous month, its records, and back: no month after the current one
        calendar.findViewById(R.id.ib_prev).performClick();
        // Waits for last month's records before the calendar is settled and its cells are read.
        assertTrue(Host.await(() -> calendar.calendarAdapter.data.containsKey(lastMonth)));
        settle(calendar);
        assertEquals(color(calendar, R.color.legend_bp_moderate), dayColour(calendar, lastMonth));
        calendar.findViewById(R.id.ib_next).performClick();
        settle(calendar);
        assertEquals(today.withDayOfMonth(1), manager(calendar).getUnits().getFrom());
        // The next button hides on the current month.
        assertEquals(View.INVISIBLE, calendar.findViewById(R.id.ib_next).getVisibility());
    }

    @Test
    public void aCalendarWhoseRecordsArriveBeforeItsFirstLayoutShowsItsMonthGrid() throws Exception {
        signIn("13900001205");
        // The activity is only created, not laid out, so the records arrive first. The grid must
        // still get its height once the screen is shown.
        ActivityController<BPCalendarDataActivity> controller = Robolectric.buildActivity(BPCalendarDataActivity.class).create();
        BPCalendarDataActivity calendar = controller.get();
        assertTrue(Host.await(() -> calendar.listAdapter.getCount() == 2));
        controller.start().postCreate(null).resume().visible();
        settle(calendar);
        assertTrue(calendar.findViewById(R.id.vp_calendar).getHeight() > 0);
        assertEquals(color(calendar, R.color.legend_bp_mild), dayColour(calendar, LocalDate.now()));
    }

    @Test
    public void aRecordTakenDuringTheLastDayOfAMonthIsInThatMonthsCalendar() throws Exception {
        signIn("13900001206");
        // The last day of last month. A record at 21:00 on it must count for that day and that
        // month.
        LocalDate last = LocalDate.now().minusMonths(1).dayOfMonth().withMaximumValue();
        server.records.create(patient, Records.PRESSURE, JsonParser.parseString("{systolic:165,diastolic:95,heart_rate:88,"
                + "test_type:'auto',test_time:'" + last + " 21:00:00'}").getAsJsonObject());
        BPCalendarDataActivity calendar = open(BPCalendarDataActivity.class, R.id.rl_bp_data);
        assertTrue(Host.await(() -> calendar.calendarAdapter.data != null));
        calendar.findViewById(R.id.ib_prev).performClick();
        // The day's entry can exist before its records are filled in, so the wait checks both.
        assertTrue(Host.await(() -> calendar.calendarAdapter.data.containsKey(last)
                && calendar.calendarAdapter.data.get(last).records != null));
        assertEquals(1, calendar.calendarAdapter.data.get(last).records.size());
    }

    @Test
    public void monthAndWeekToggleKeepTheSelectedDayAndItsRecords() throws Exception {
        signIn("13900001202");
        LocalDate day = LocalDate.now().minusMonths(1).withDayOfMonth(15);
        BPCalendarDataActivity calendar = open(BPCalendarDataActivity.class, R.id.rl_bp_data);
        assertTrue(Host.await(() -> calendar.calendarAdapter.data != null));
        calendar.findViewById(R.id.ib_prev).performClick();
        settle(calendar);
        // cell only matches enabled cells that are in view, so a 15 on a page out of view is not
        // taken.
        cell(calendar.getWindow().getDecorView(), "15").performClick();
        assertTrue(Host.await(() -> day.equals(calendar.selectedDate) && calendar.listAdapter.getCount() == 1));

        // a drag up on the calendar folds it to the selected day's week
        View layout = calendar.findViewById(R.id.ll_resize);
        // The drag runs from 10 px above the calendar's bottom up to y 40. The screen settles
        // after each event so the resize follows the finger.
        int x = layout.getWidth() / 2;
        int bottom = calendar.findViewById(R.id.view_calendar).getHeight() - 10;
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, bottom}, {MotionEvent.ACTION_MOVE, bottom - 20},
                {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_UP, 40}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, event[0], x, event[1], 0));
            settle(calendar);
        }
        settle(calendar);
        CalendarManager manager = manager(calendar);
        assertEquals(CalendarManager.State.WEEK, manager.getState());
        // In Joda, day 1 is Monday, so the week shown starts on the Monday of the selected day's
        // week.
        assertEquals(day.withDayOfWeek(1), manager.getUnits().getFrom());
        assertEquals(day, calendar.selectedDate);
        assertEquals(1, calendar.listAdapter.getCount());
        assertEquals(color(calendar, R.color.legend_bp_moderate), dayColour(calendar, day));

        // Unfolding back to the month keeps the selected day and its list.
        calendar.findViewById(R.id.ib_drop).performClick();
        settle(calendar);
        assertEquals(CalendarManager.State.MONTH, manager.getState());
        assertEquals(day, manager.getSelectedDay());
        assertEquals(1, calendar.listAdapter.getCount());
        assertEquals(color(calendar, R.color.legend_bp_moderate), dayColour(calendar, day));
    }

    @Test
    public void aSwipedAwayRecordIsDeletedOnTheServerAndLeavesTheListAndTheDaysColour() throws Exception {
        signIn("13900001203");
        LocalDate today = LocalDate.now();
        long low = id(Records.OXYGEN, "spo2", "91");
        OxygenCalendarDataActivity calendar = open(OxygenCalendarDataActivity.class, R.id.rl_oxygen_data);
        assertTrue(Host.await(() -> calendar.listAdapter.getCount() == 2));
        assertEquals(color(calendar, R.color.legend_oxygen_low), dayColour(calendar, today));

        ListView list = (ListView) calendar.findViewById(R.id.list_view);
        // The list has to be laid out before its first row can be read.
        settle(calendar);
        View first = list.getChildAt(0);
        int y = first.getTop() + first.getHeight() / 2;
        int right = list.getWidth() - 10;
        // The first row is swiped left from near the right edge, at its vertical middle, then
        // tapped at that edge.
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, right}, {MotionEvent.ACTION_MOVE, right - 100},
                {MotionEvent.ACTION_UP, 20}, {MotionEvent.ACTION_DOWN, right}, {MotionEvent.ACTION_UP, right}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, event[0], event[1], y, 0));
        }
        assertTrue(Host.await(() -> calendar.listAdapter.getCount() == 1));
        assertFalse(server.records.of(patient, Records.OXYGEN).containsKey(low));
        assertEquals(97, ((OxygenData) calendar.listAdapter.getItem(0)).getSpo2());
        settle(calendar);
        // With the low record gone, the day falls back to the normal colour.
        assertEquals(color(calendar, R.color.legend_oxygen_normal), dayColour(calendar, today));
    }

    @Test
    public void aTappedRecordOpensItsEditorAndTheEditedRecordComesBack() throws Exception {
        signIn("13900001204");
        long id = id(Records.GLUCOSE, "value", "5.6");
        GlucoseCalendarDataActivity calendar = open(GlucoseCalendarDataActivity.class, R.id.rl_glucose_data);
        assertTrue(Host.await(() -> calendar.listAdapter.getCount() == 1));
        assertEquals("5.6", text(row(calendar, 0), R.id.tv_value));
        assertEquals(color(calendar, R.color.legend_glucose_normal), dayColour(calendar, LocalDate.now()));
        ListView list = (ListView) calendar.findViewById(R.id.list_view);
        settle(calendar);
        // This takes the first visible child, so it relies on the settle above.
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent editor = shadowOf(calendar).getNextStartedActivityForResult().intent;
        assertEquals(MeasureGlucoseActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("is_modify", false));
        assertEquals(id, ((GlucoseData) editor.getSerializableExtra("glucose")).id);

        // what the editor hands back: the server's answer to its update
        GlucoseData edited = GsonRequest.GSON.fromJson(server.records.update(patient, Records.GLUCOSE, id,
                JsonParser.parseString("{value:7.2,memo:'after tea'}").getAsJsonObject()), GlucoseData.class);
        // The reply carries the record as the server returned it, under the same "glucose" key the
        // editor was given.
        shadowOf(calendar).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("glucose", edited));
        settle(calendar);
        assertEquals(1, calendar.listAdapter.getCount());
        assertEquals("7.2", text(row(calendar, 0), R.id.tv_value));
        assertEquals("after tea", text(row(calendar, 0), R.id.tv_mark));
        // 7.2 before breakfast is high in the practice's ranges
        assertEquals(color(calendar, R.color.legend_glucose_severe), chipColour(row(calendar, 0).findViewById(R.id.tv_value)));
        assertEquals(color(calendar, R.color.legend_glucose_severe), dayColour(calendar, LocalDate.now()));
    }

    @Test
    public void aDayWhoseRecordsAreNotInListsNoneOfTheDayBefore() throws Exception {
        signIn("13900004218");
        BPCalendarDataActivity calendar = open(BPCalendarDataActivity.class, R.id.rl_bp_data);
        assertTrue(Host.await(() -> calendar.listAdapter.getCount() == 2));
        // the same day of the previous month is selected before that month's records arrive
        calendar.findViewById(R.id.ib_prev).performClick();
        // The selected day moves at once. The list is then empty, not still showing the previous
        // day's two rows.
        assertEquals(LocalDate.now().minusMonths(1), calendar.selectedDate);
        assertEquals(0, calendar.listAdapter.getCount());
    }

    private static CalendarManager manager(Activity calendar) {
        return ((CollapseCalendarView) calendar.findViewById(R.id.view_calendar)).getManager();
    }

    /** Runs the main looper for a second, drawing the screen each frame so that scrolls and resizes settle. */
    private static void settle(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The screen must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 17 ms, about one second.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            screen.draw(canvas);
        }
    }

    private static View row(CalendarBaseActivity<?> calendar, int position) {
        // With no convert view, a fresh row is built from the adapter's data, whatever is on
        // screen.
        return calendar.listAdapter.getView(position, null, (ListView) calendar.findViewById(R.id.list_view));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int color(Activity activity, int id) {
        return activity.getResources().getColor(id);
    }

    private static int chipColour(View view) {
        // The background must be a GradientDrawable, or the cast fails.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    /** The colour of the day's cell on screen. */
    private static int dayColour(Activity activity, LocalDate day) {
        DayView cell = cell(activity.getWindow().getDecorView(), String.valueOf(day.getDayOfMonth()));
        assertNotNull(cell);
        // The cell's state list gives the drawable for its current state. When that is a layer
        // list, the colour is on its item_background layer.
        Drawable current = cell.getBackground().getCurrent();
        if (current instanceof LayerDrawable) {
            current = ((LayerDrawable) current).findDrawableByLayerId(R.id.item_background);
        }
        return ((GradientDrawable) current).getColor().getDefaultColor();
    }

    /**
     * Returns the first enabled cell with this text that is at least partly on screen, or null.
     * Disabled cells and cells out of view are skipped.
     */
    private static DayView cell(View view, String text) {
        if (view instanceof DayView) {
            return view.isEnabled() && text.contentEquals(((DayView) view).getText())
                    && view.getGlobalVisibleRect(new Rect()) ? (DayView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DayView found = cell(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
