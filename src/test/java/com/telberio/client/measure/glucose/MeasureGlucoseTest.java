package com.telberio.client.measure.glucose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelor.standin.Host;
import com.google.gson.JsonObject;
import com.telberio.client.FreshApp;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.telberio.client.measure.MeasureMainActivity;
import com.telberio.client.ui.main.MainActivity;
import com.telberio.client.widget.RulerWheel;
import com.telberio.server.Accounts;
import com.telberio.server.Records;
import com.telberio.server.StandInServer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) entry.getSupportFragmentManager().findFragmentByTag("TIME_ZONE");
        AlertDialog pickerDialog = (AlertDialog) picker.getDialog();
        pickerDialog.getListView().getAdapter().getView(3, null, pickerDialog.getListView()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("After lunch", text(entry, R.id.measure_time_interval));
        assertEquals("Normal range 3.9–7.8", text(entry, R.id.range));

        // the value: the ruler dragged 31 ticks left from 5.5
        RulerWheel ruler = (RulerWheel) entry.findViewById(R.id.ruler_wheel);
        float tick = 10 * ruler.getResources().getDisplayMetrics().density;
        long down = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, 200 - 31 * tick, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 200 - 31 * tick, 10, 0));
        assertEquals("8.6", text(entry, R.id.measure_glucose_value));
        assertEquals(entry.getResources().getColor(R.color.legend_glucose_mild),
                ((TextView) entry.findViewById(R.id.measure_glucose_value)).getCurrentTextColor());

        ((EditText) entry.findViewById(R.id.manual_input_memo)).setText("After a walk");
        assertEquals("6/45", text(entry, R.id.expression_count));
        entry.findViewById(R.id.submit_button).performClick();
        assertTrue(Host.await(() -> shadowOf(entry).peekNextStartedActivity() != null));

        Map<Long, JsonObject> records = server.records.of(patient, Records.GLUCOSE);
        assertEquals(1, records.size());
        JsonObject record = records.values().iterator().next();
        assertEquals(8.6f, record.get("value").getAsFloat(), 0);
        assertEquals(4, record.get("time_point").getAsLong());
        assertEquals("After a walk", record.get("memo").getAsString());
        assertEquals("normal_high", record.get("level").getAsString());
        assertEquals("yellow", record.get("color").getAsString());

        // the main screen (another task: the intent crosses as a parcel) shows the result dialog
        Parcel parcel = Parcel.obtain();
        shadowOf(entry).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        main.newIntent(Intent.CREATOR.createFromParcel(parcel));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment result = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        View card = result.getDialog().findViewById(R.id.panel_result);
        assertEquals("8.6", text(result.getDialog().findViewById(R.id.text_value)));
        assertEquals("High normal", text(result.getDialog().findViewById(R.id.text_level_description)));
        assertEquals("After lunch", text(result.getDialog().findViewById(R.id.text_description)));

        // after a second at full size it shrinks and moves onto the data item, then closes
        View dataItem = main.get().findViewById(R.id.data_item);
        int[] at = new int[2];
        dataItem.getLocationOnScreen(at);
        float toX = at[0] + dataItem.getWidth() / 2f, toY = at[1] + dataItem.getHeight() / 2f;
        card.getLocationOnScreen(at);
        float fromX = at[0] + card.getWidth() / 2f, fromY = at[1] + card.getHeight() / 2f;
        boolean flewToIt = false;
        for (int i = 0; i < 50 && main.get().getSupportFragmentManager().findFragmentByTag("dialog_fragment") != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            flewToIt |= card.getScaleX() < 1 && Math.signum(card.getTranslationX()) == Math.signum(toX - fromX)
                    && Math.signum(card.getTranslationY()) == Math.signum(toY - fromY);
        }
        assertTrue(flewToIt);
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("dialog_fragment"));
    }

    private static String text(MeasureGlucoseActivity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
