package com.telberio.client.measure.glucose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.ellelor.standin.Host;
import com.google.gson.JsonObject;

import com.telberio.client.FreshApp;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.telberio.client.measure.BloodPressureResultDialog;
import com.telberio.client.measure.bloodPressure.BloodPressureResultActivity;
import com.telberio.client.model.MeasureType;
import com.telberio.client.ui.main.MainActivity;
import com.telberio.client.widget.DateTimePickerDialog;
import com.telberio.server.Records;
import com.telberio.server.StandInServer;

import net.simonvt.numberpicker.NumberPicker;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** A reading entered by hand with the pickers. */
@RunWith(RobolectricTestRunner.class)
public class ManualAddBPActivityTest {

	/**
	 * Runs after every test, failed ones too, so each test starts from the state FreshApp.reset
	 * leaves.
	 */
	@After
	public void tearDown() throws Exception {
		FreshApp.reset();
	}

	@Test
	public void systolicBelowDiastolicIsRefusedAndAValidEntryIsSavedAndShownOnTheMainScreen() throws Exception {
		String token = SignedIn.patient("13900000152");
		ManualAddBPActivity form = Robolectric.buildActivity(ManualAddBPActivity.class).setup().get();
		// 100 over 110 puts the systolic below the diastolic, which the form must refuse with the
		// toast below.
		pick(form, R.id.layout_select_sbp, R.id.value_picker, 100);
		pick(form, R.id.layout_select_dbp, R.id.value_picker, 110);
		form.findViewById(R.id.submit_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("The systolic value must be above the diastolic", ShadowToast.getTextOfLatestToast());
		// A refused entry starts nothing and keeps the form open for another try.
		assertNull(shadowOf(form).getNextStartedActivity());

		// Only the diastolic changes; the systolic keeps the 100 picked before, so 100 over 70
		// passes.
		pick(form, R.id.layout_select_dbp, R.id.value_picker, 70);
		pick(form, R.id.layout_heart_rate, R.id.value_picker, 64);
		// The current year minus one, so the assertions below never depend on a fixed date.
		int year = DateTime.now().getYear() - 1;
		pick(form, R.id.layout_select_date_time, R.id.year_picker, year);
		form.findViewById(R.id.submit_button).performClick();

		Intent result = shadowOf(form).getNextStartedActivity();
		assertEquals(BloodPressureResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(100, result.getIntExtra("sbp_value", 0));
		assertEquals(70, result.getIntExtra("dbp_value", 0));
		assertEquals(64, result.getIntExtra("heart_rate_value", 0));
		assertEquals(year, ((DateTime) result.getSerializableExtra("measure_data_time")).getYear());
		assertEquals(MeasureType.MANUAL, result.getSerializableExtra("measure_type"));

		BloodPressureResultActivity page = Robolectric.buildActivity(BloodPressureResultActivity.class, result).setup().get();
		page.findViewById(R.id.save_button).performClick();
		Intent[] back = new Intent[1];
		// Host.await polls until the save starts the next screen. The one-slot array carries that
		// intent out of the lambda, which can only capture effectively final locals.
		assertTrue(Host.await(() -> (back[0] = shadowOf(page).getNextStartedActivity()) != null));
		StandInServer server = StandInServer.start();
		// Takes the first pressure record of the account; this assumes the save above is its only
		// one.
		JsonObject saved = server.records.of(server.accounts.byToken(token), Records.PRESSURE).values().iterator().next();
		assertEquals(100, saved.get("systolic").getAsInt());
		assertEquals(70, saved.get("diastolic").getAsInt());
		assertEquals(64, saved.get("heart_rate").getAsInt());
		// Only the year prefix of test_time is checked, because only the year wheel was turned.
		assertTrue(saved.get("test_time").getAsString().startsWith(year + "-"));

		// the main screen shows the reading in its card, which then flies off and closes
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Delivers the save's intent to a main screen that already exists, pausing it first as
		// Android does before onNewIntent.
		main.pause().newIntent(back[0]).resume();
		ShadowLooper.idleMainLooper();
		DialogFragment card = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("dialog_fragment");
		assertTrue(card instanceof BloodPressureResultDialog);
		assertEquals("100", text(card, R.id.sbp_value));
		assertEquals("70", text(card, R.id.dbp_value));
		assertEquals("64", text(card, R.id.heart_rate_value));
		assertEquals("Normal", text(card, R.id.bp_description2));
		assertEquals("Normal heart rate", text(card, R.id.heart_rate_description2));
		// Five seconds of main-looper time let the card's timed flight and close run.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(main.get().getSupportFragmentManager().findFragmentByTag("dialog_fragment"));
	}

	@Test
	public void thePickerOpenedAgainAfterFebruaryShowsTheThirtyFirst() {
		ManualAddBPActivity form = Robolectric.buildActivity(ManualAddBPActivity.class).setup().get();
		DateTimePickerDialog picker = new DateTimePickerDialog(form);
		int year = DateTime.now().getYear() - 1;
		// February first, then March 31: the day wheel must take 31 even though the month shown
		// before it had fewer days.
		picker.setValues(year, 2, 10, 8, 0, true);
		picker.setValues(year, 3, 31, 8, 0, true);
		assertEquals(31, ((NumberPicker) picker.findViewById(R.id.day_picker)).getValue());
	}

	private static String text(DialogFragment dialog, int id) {
		return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
	}

	/** Opens a row's picker, turns one wheel to the value and confirms. */
	static void pick(ManualAddBPActivity form, int row, int wheel, int value) {
		form.findViewById(row).performClick();
		// Assumes the row click opened its picker at once as the newest dialog.
		Dialog picker = ShadowDialog.getLatestDialog();
		((NumberPicker) picker.findViewById(wheel)).setValue(value);
		picker.findViewById(R.id.confirm_button).performClick();
	}
}
