package com.telberio.client.measure.glucose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.telberio.client.FreshApp;
import com.telberio.client.R;
import com.telberio.client.measure.bloodPressure.BloodPressureResultActivity;
import com.telberio.client.model.MeasureType;

import net.simonvt.numberpicker.NumberPicker;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A reading entered by hand with the pickers. */
@RunWith(RobolectricTestRunner.class)
public class ManualAddBPActivityTest {

	@After
	public void tearDown() throws Exception {
		FreshApp.reset();
	}

	@Test
	public void systolicBelowDiastolicIsRefusedAndAValidEntryOpensTheResultPage() {
		ManualAddBPActivity form = Robolectric.buildActivity(ManualAddBPActivity.class).setup().get();
		pick(form, R.id.layout_select_sbp, R.id.value_picker, 100);
		pick(form, R.id.layout_select_dbp, R.id.value_picker, 110);
		form.findViewById(R.id.submit_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("The systolic value must be above the diastolic", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		pick(form, R.id.layout_select_dbp, R.id.value_picker, 70);
		pick(form, R.id.layout_heart_rate, R.id.value_picker, 64);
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
	}

	/** Opens a row's picker, turns one wheel to the value and confirms. */
	static void pick(ManualAddBPActivity form, int row, int wheel, int value) {
		form.findViewById(row).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((NumberPicker) picker.findViewById(wheel)).setValue(value);
		picker.findViewById(R.id.confirm_button).performClick();
	}
}
