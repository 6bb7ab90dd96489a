package com.telberio.client.measure.glucose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelor.standin.Host;
import com.galdarel.zkyutils.http.GsonRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telberio.client.FreshApp;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.telberio.client.data.GlucoseCalendarDataActivity;
import com.telberio.client.measure.MeasureMainActivity;
import com.telberio.client.ui.main.MainActivity;
import com.telberio.client.widget.RulerWheel;
import com.telberio.common.model.GlucoseData;
import com.telberio.common.model.GlucoseLevel;
import com.telberio.server.Accounts;
import com.telberio.server.Records;
import com.telberio.server.StandInServer;

import green.dao.jiaping.TimePoint;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.simonvt.numberpicker.NumberPicker;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MeasureGlucoseTest {

    @After
    public void tearDown() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void aManualEntryIsStoredWithTheLevelOfItsTimePointAndFliesToTheDataItem() throws Exception {
        StandInServer server = StandInServer.start();
        Accounts.Patient patient = server.accounts.byToken(SignedIn.patient("13900000141"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Grading needs both lists, so the test waits for all 8 time points and 32 ranges before
        // going further.
        assertTrue(Host.await(() -> GlucoseDataManager.getInstance().timePoints.size() == 8
                && GlucoseDataManager.getInstance().glucoseRanges.size() == 32));

        main.get().findViewById(R.id.measure_item).performClick();
        MeasureMainActivity hub = Robolectric.buildActivity(MeasureMainActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        hub.findViewById(R.id.card_glucose).performClick();
        MeasureGlucoseActivity entry = Robolectric.buildActivity(MeasureGlucoseActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();

        // the meal time point, from the picker
        entry.findViewById(R.id.measure_time_interval_widget).performClick();
        // Idling commits the dialog fragment's transaction; before that, findFragmentByTag finds
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) entry.getSupportFragmentManager().findFragmentByTag("TIME_ZONE");
        AlertDialog pickerDialog = (AlertDialog) picker.getDialog();
        // Builds and clicks the adapter row at position 3, "After lunch", which is saved as
        // time_point 4 below.
        pickerDialog.getListView().getAdapter().getView(3, null, pickerDialog.getListView()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("After lunch", text(entry, R.id.measure_time_interval));
        assertEquals("Normal range 3.9–7.8", text(entry, R.id.range));

        // the value: the ruler dragged 31 tenths up from 5.5
        drag((RulerWheel) entry.findViewById(R.id.ruler_wheel), 31);
        assertEquals("8.6", text(entry, R.id.measure_glucose_value));
        // 8.6 lies above the 7.8 maximum of the after-lunch range, so the value takes the mild
        // colour.
        assertEquals(entry.getResources().getColor(R.color.legend_glucose_mild),
                ((TextView) entry.findViewById(R.id.measure_glucose_value)).getCurrentTextColor());

        ((EditText) entry.findViewById(R.id.manual_input_memo)).setText("After a walk");
        assertEquals("6/45", text(entry, R.id.expression_count));
        entry.findViewById(R.id.submit_button).performClick();
        // peek, not get, leaves the intent queued for getNextStartedActivity further down.
        assertTrue(Host.await(() -> shadowOf(entry).peekNextStartedActivity() != null));

        Map<Long, JsonObject> records = server.records.of(patient, Records.GLUCOSE);
        assertEquals(1, records.size());
        JsonObject record = records.values().iterator().next();
        // A delta of 0 demands exactly 8.6f, so the ruler's tenth steps must not add up float
        // error.
        assertEquals(8.6f, record.get("value").getAsFloat(), 0);
        assertEquals(4, record.get("time_point").getAsLong());
        assertEquals("After a walk", record.get("memo").getAsString());
        assertEquals("normal_high", record.get("level").getAsString());
        assertEquals("yellow", record.get("color").getAsString());

        // the main screen (another task: the intent crosses as a parcel) shows the result dialog
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a parcel and reading it back pushes every extra through
        // serialization, as a real hand-off between tasks would.
        shadowOf(entry).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would read from the end of the
        // written data.
        parcel.setDataPosition(0);
        main.newIntent(Intent.CREATOR.createFromParcel(parcel));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment result = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        View card = result.getDialog().findViewById(R.id.panel_result);
        assertEquals("8.6", text(result.getDialog().findViewById(R.id.text_value)));
        assertEquals("High normal", text(result.getDialog().findViewById(R.id.text_level_description)));
        assertEquals("After lunch", text(result.getDialog().findViewById(R.id.text_description)));

        // after a second at full size it shrinks as it moves onto the data item (seen frame by frame), then closes
        View dataItem = main.get().findViewById(R.id.data_item);
        // Screen centres of the data item and of the card. The flight is judged by direction only,
        // not by where it ends.
        int[] at = new int[2];
        dataItem.getLocationOnScreen(at);
        float toX = at[0] + dataItem.getWidth() / 2f, toY = at[1] + dataItem.getHeight() / 2f;
        card.getLocationOnScreen(at);
        float fromX = at[0] + card.getWidth() / 2f, fromY = at[1] + card.getHeight() / 2f;
        boolean[] flewToIt = new boolean[1];
        ObjectAnimator flight = null;
        // Steps of 10 ms, at most 500 of them (5 s); the loop stops as soon as the dialog is gone.
        for (int i = 0; i < 500 && main.get().getSupportFragmentManager().findFragmentByTag("dialog_fragment") != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            // The animator is read by reflection and exists only once the flight begins, so it is
            // polled each step and given one listener.
            if (flight == null && (flight = ReflectionHelpers.getField(result, "translateXAnimator")) != null) {
                // With |=, one frame that is mid-shrink (scale between 0.3 and 1) and moving
                // toward the data item on both axes is enough.
                flight.addUpdateListener(frame -> flewToIt[0] |= card.getScaleX() < 1 && card.getScaleX() > 0.3f
                        && Math.signum(card.getTranslationX()) == Math.signum(toX - fromX)
                        && Math.signum(card.getTranslationY()) == Math.signum(toY - fromY));
            }
        }
        assertTrue(flewToIt[0]);
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("dialog_fragment"));
    }

    @Test
    public void anEditFromTheCalendarChangesTheRecordOnTheServer() throws Exception {
        StandInServer server = StandInServer.start();
        Accounts.Patient patient = server.accounts.byToken(SignedIn.patient("13900000142"));
        String today = LocalDate.now().toString();
        // time_point 1 is the one shown below as "Before breakfast", with the 3.9–6.1 range.
        long id = server.records.create(patient, Records.GLUCOSE, JsonParser.parseString("{test_time:'" + today
                + " 08:00:00',value:5.6,time_point:1,memo:'Fasting',test_type:'MANUAL'}").getAsJsonObject()).get("id").getAsLong();
        // as the main screen loads them
        GlucoseDataManager.getInstance().loadTimePoints();
        GlucoseDataManager.getInstance().loadGlucoseRanges();
        assertTrue(Host.await(() -> GlucoseDataManager.getInstance().timePoints.size() == 8
                && GlucoseDataManager.getInstance().glucoseRanges.size() == 32));

        GlucoseCalendarDataActivity calendar = Robolectric.buildActivity(GlucoseCalendarDataActivity.class).setup().get();
        // Waits until the calendar has loaded its single record.
        assertTrue(Host.await(() -> calendar.listAdapter.getCount() == 1));
        ListView list = (ListView) calendar.findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        // The calendar starts the editor for a result; the test hands that result back at the end.
        Intent editing = shadowOf(calendar).getNextStartedActivityForResult().intent;
        MeasureGlucoseActivity editor = Robolectric.buildActivity(MeasureGlucoseActivity.class, editing).setup().get();
        assertEquals("5.6", text(editor, R.id.measure_glucose_value));
        assertEquals("Before breakfast", text(editor, R.id.measure_time_interval));
        assertEquals("Normal range 3.9–6.1", text(editor, R.id.range));
        assertEquals("Fasting", text(editor, R.id.manual_input_memo));

        // 5.6 plus 16 tenths gives 7.2.
        drag((RulerWheel) editor.findViewById(R.id.ruler_wheel), 16);
        ((EditText) editor.findViewById(R.id.manual_input_memo)).setText("After tea");
        editor.findViewById(R.id.measure_time_widget).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.hour_picker)).setValue(0);
        ((NumberPicker) picker.findViewById(R.id.minute_picker)).setValue(5);
        // Hour 0 and minute 5 show as "00:05"; the server keeps the same time with ":00" seconds
        // added.
        picker.findViewById(R.id.confirm_button).performClick();
        assertEquals(today + " 00:05", text(editor, R.id.measure_time));
        editor.findViewById(R.id.submit_button).performClick();
        assertTrue(Host.await(editor::isFinishing));

        JsonObject record = server.records.of(patient, Records.GLUCOSE).get(id);
        assertEquals(7.2f, record.get("value").getAsFloat(), 0);
        assertEquals("After tea", record.get("memo").getAsString());
        assertEquals(today + " 00:05:00", record.get("test_time").getAsString());
        // 7.2 is above the fasting maximum of 6.1, so the grade is "high" (red in the list), while
        // 8.6 after lunch was only normal_high.
        assertEquals("high", record.get("level").getAsString());

        // Robolectric does not pass results between activities built on their own, so the editor's
        // result is handed to the calendar by hand.
        shadowOf(calendar).receiveResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        GlucoseData shown = calendar.listAdapter.getItem(0);
        assertEquals(7.2f, shown.value, 0);
        assertEquals("red", shown.color);
    }

    @Test
    public void aTimePointReadBeforeTheRangesArrivedGradesByThemOnceTheyHave() throws Exception {
        StandInServer.start();
        SignedIn.patient("13900000143");
        GlucoseDataManager manager = GlucoseDataManager.getInstance();
        manager.loadTimePoints();
        assertTrue(Host.await(() -> manager.timePoints.size() == 8));
        // Index 7 is the eighth and last time point.
        TimePoint night = manager.timePoints.get(7);
        assertEquals("Night", night.getDescription());
        // Until the ranges have loaded, the time point has no normal range.
        assertNull(manager.getNormalGlucoseRange(night));

        manager.loadGlucoseRanges();
        assertTrue(Host.await(() -> manager.glucoseRanges.size() == 32));
        assertEquals(6.1f, manager.getNormalGlucoseRange(night).getMax_value(), 0);
        // Once the ranges are in, 7.4 above the night maximum of 6.1 grades HIGH.
        assertEquals(GlucoseLevel.HIGH, GlucoseLevel.getGlucoseColorTypeByValue(7.4f, night));
    }

    @Test
    public void aSubmitWithoutATimePointCanBeTriedAgain() throws Exception {
        StandInServer.start();
        SignedIn.patient("13900000144");
        MeasureGlucoseActivity entry = Robolectric.buildActivity(MeasureGlucoseActivity.class).setup().get();
        // With no time point picked, submitting only shows a toast.
        entry.findViewById(R.id.submit_button).performClick();
        assertEquals(entry.getString(R.string.cannot_find_timepoint), ShadowToast.getTextOfLatestToast());
        // The button stays enabled, so the user can pick a time point and submit again.
        assertTrue(entry.findViewById(R.id.submit_button).isEnabled());
    }

    @Test
    public void anEditOfAReadingWhoseTimePointIsNotStoredHereKeepsItsTimePoint() throws Exception {
        StandInServer server = StandInServer.start();
        Accounts.Patient patient = server.accounts.byToken(SignedIn.patient("13900000145"));
        JsonObject record = server.records.create(patient, Records.GLUCOSE, JsonParser.parseString("{test_time:'"
                + LocalDate.now() + " 08:00:00',value:5.6,time_point:1,test_type:'MANUAL'}").getAsJsonObject());
        // The record comes straight in the intent and this test never loads the time points, so
        // time_point 1 is not known here; the submit must still keep it.
        Intent editing = new Intent().putExtra("is_modify", true).putExtra("glucose", GsonRequest.GSON.fromJson(record, GlucoseData.class));
        MeasureGlucoseActivity editor = Robolectric.buildActivity(MeasureGlucoseActivity.class, editing).setup().get();
        editor.findViewById(R.id.submit_button).performClick();
        assertTrue(Host.await(editor::isFinishing));
        assertEquals(1, server.records.of(patient, Records.GLUCOSE).get(record.get("id").getAsLong()).get("time_point").getAsLong());
    }

    /** Drags the ruler by that many tenths (a drag to the left raises the value). */
    private static void drag(RulerWheel ruler, int tenths) {
        // One tenth of the ruler is 10 dp. At density 1.5 that is 15 px, so 31 tenths mean a 465
        // px drag.
        float tick = 10 * ruler.getResources().getDisplayMetrics().density;
        long down = SystemClock.uptimeMillis();
        // Down, move and up at one y, a second apart; only the x distance sets the value.
        ruler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, 200 - tenths * tick, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 200 - tenths * tick, 10, 0));
    }

    private static String text(MeasureGlucoseActivity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
