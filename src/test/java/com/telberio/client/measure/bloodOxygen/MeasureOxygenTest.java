package com.telberio.client.measure.bloodOxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelor.standin.Host;
import com.ellelor.standin.Po3Oximeter;
import com.telberio.client.FreshApp;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.telberio.client.measure.bloodPressure.BloodPressureDialog;

import java.util.Arrays;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import net.simonvt.numberpicker.NumberPicker;

@RunWith(RobolectricTestRunner.class)
public class MeasureOxygenTest {

	@After
	public void tearDown() throws Exception {
		FreshApp.reset();
	}

	@Test
	public void aMeasurementOfTheOximeterEndsOnTheResultPageAndIsSaved() throws Exception {
		SignedIn.patient("13900001401");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Po3Oximeter po3 = new Po3Oximeter("00:11:22:33:44:71", "PO3 stand-in", "PO3", false);
		po3.battery = 8;
		po3.samples.add(new int[] { 97, 72, 52, 6, 1200, 1500 });
		po3.samples.add(new int[] { 96, 74, 55, 6, 1100, 900 });
		po3.result = new int[] { 98, 71, 48, 5 };
		po3.start();
		ServiceController<PO3Service> running = Robolectric.buildService(PO3Service.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PO3Service.class), running.get().onBind(null));

		MeasureOxygenActivity measure = Robolectric.buildActivity(MeasureOxygenActivity.class).setup().get();
		assertTrue(Host.await(() -> running.get().getState() == com.telberio.client.measure.bloodPressure.MeasureState.CONNECTING));
		po3.advertise(app);
		// the live screen opens at the first sample; the rest of the measurement reaches it
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(measure).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			if (main.isIdle()) {
				Thread.sleep(5);
			} else {
				main.runOneTask();
			}
		}
		PopupWindow warning = shadowOf(app).getLatestPopupWindow();
		assertTrue(warning.isShowing());
		assertEquals(app.getString(R.string.low_battery_tips), ((TextView) warning.getContentView()).getText().toString());
		Intent liveIntent = shadowOf(measure).getNextStartedActivity();
		assertEquals(OxygenDataActivity.class.getName(), liveIntent.getComponent().getClassName());

		OxygenDataActivity live = Robolectric.buildActivity(OxygenDataActivity.class, liveIntent).setup().get();
		assertTrue(Host.await(live::isFinishing));
		assertEquals("96%", ((TextView) live.findViewById(R.id.oxygen_value)).getText().toString());
		assertEquals("74", ((TextView) live.findViewById(R.id.pulse_rate_value)).getText().toString());
		assertEquals("5.5", ((TextView) live.findViewById(R.id.pi_value)).getText().toString());
		assertEquals(Arrays.asList(1100, 900), new ArrayList<Integer>(((OxygenDataSurfaceView) live.findViewById(R.id.oxygen_wave)).pendingValues));

		Intent resultIntent = shadowOf(live).getNextStartedActivity();
		OxygenResultActivity result = Robolectric.buildActivity(OxygenResultActivity.class, resultIntent).setup().get();
		assertEquals("4.8", ((TextView) result.findViewById(R.id.pi_value)).getText().toString());
		assertEquals("71", ((TextView) result.findViewById(R.id.text_value_heart_rate)).getText().toString());

		running.destroy();
		po3.powerOff();
	}

	@Test
	public void aManualEntryAsksBeforeItIsLeftUnsavedAndIsSaved() throws Exception {
		SignedIn.patient("13900001402");
		ManualAddOxygenActivity manual = Robolectric.buildActivity(ManualAddOxygenActivity.class).setup().get();
		manual.findViewById(R.id.panel_oxygen).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((NumberPicker) picker.findViewById(R.id.value_picker)).setValue(96);
		picker.findViewById(R.id.confirm_button).performClick();
		manual.findViewById(R.id.panel_heart_rate).performClick();
		((NumberPicker) picker.findViewById(R.id.value_picker)).setValue(80);
		picker.findViewById(R.id.confirm_button).performClick();
		manual.findViewById(R.id.panel_pi).performClick();
		Dialog piPicker = ShadowDialog.getLatestDialog();
		((NumberPicker) piPicker.findViewById(R.id.tens_picker)).setValue(0);
		((NumberPicker) piPicker.findViewById(R.id.ones_picker)).setValue(2);
		((NumberPicker) piPicker.findViewById(R.id.tenths_picker)).setValue(3);
		piPicker.findViewById(R.id.confirm_button).performClick();
		assertEquals("2.3", ((TextView) manual.findViewById(R.id.text_value_pi)).getText().toString());
		// opened again, the picker shows the value picked
		manual.findViewById(R.id.panel_pi).performClick();
		assertEquals(3, ((NumberPicker) piPicker.findViewById(R.id.tenths_picker)).getValue());
		piPicker.findViewById(R.id.cancel_button).performClick();
		manual.findViewById(R.id.button_next).performClick();

		Intent resultIntent = shadowOf(manual).getNextStartedActivity();
		OxygenResultActivity result = Robolectric.buildActivity(OxygenResultActivity.class, resultIntent).setup().get();
		assertEquals("80", ((TextView) result.findViewById(R.id.text_value_heart_rate)).getText().toString());
		result.onBackPressed();
		Dialog discard = ShadowDialog.getLatestDialog();
		assertTrue(discard instanceof BloodPressureDialog && discard.isShowing());
		discard.findViewById(R.id.cancel).performClick();
		assertTrue(!result.isFinishing());
	}
}
