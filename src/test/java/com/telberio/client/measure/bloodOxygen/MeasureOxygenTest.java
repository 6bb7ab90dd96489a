package com.telberio.client.measure.bloodOxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelor.standin.Host;
import com.galdarel.zkyutils.utils.DensityUtils;
import com.ellelor.standin.Po3Oximeter;
import com.telberio.client.FreshApp;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.telberio.client.measure.bloodPressure.BloodPressureDialog;
import com.telberio.client.measure.bloodPressure.MeasureState;
import com.telberio.client.measure.glucose.OxygenResultDialog;
import com.telberio.client.ui.main.MainActivity;
import com.telberio.common.model.OxygenData;
import com.telberio.server.Records;
import com.telberio.server.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collection;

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
		String token = SignedIn.patient("13900001401");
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
		assertEquals("Blood oxygen measurement", ((TextView) measure.findViewById(R.id.activity_title)).getText().toString());
		assertTrue(Host.await(() -> running.get().getState() == MeasureState.CONNECTING));
		// the navigation bar's right button leads to the manual entry
		measure.findViewById(R.id.right_button).performClick();
		assertEquals(ManualAddOxygenActivity.class.getName(), shadowOf(measure).getNextStartedActivity().getComponent().getClassName());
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
		result.findViewById(R.id.save_button).performClick();
		assertTrue(Host.await(() -> shadowOf(result).peekNextStartedActivity() != null));
		JsonObject saved = onlyOxygenRecordOf(token);
		assertEquals(98, saved.get("spo2").getAsInt());
		assertEquals(71, saved.get("bmp").getAsInt());
		assertEquals(4.8, saved.get("pi").getAsDouble(), 1e-9);

		running.destroy();
		po3.powerOff();
	}

	@Test
	public void aManualEntryAsksBeforeItIsLeftUnsavedAndIsSaved() throws Exception {
		String token = SignedIn.patient("13900001402");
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
		((EditText) result.findViewById(R.id.edit_memo)).setText("after a walk");
		result.findViewById(R.id.save_button).performClick();
		assertTrue(Host.await(() -> shadowOf(result).peekNextStartedActivity() != null));
		JsonObject saved = onlyOxygenRecordOf(token);
		assertEquals(96, saved.get("spo2").getAsInt());
		assertEquals(80, saved.get("bmp").getAsInt());
		assertEquals(2.3, saved.get("pi").getAsDouble(), 1e-9);
		assertEquals("after a walk", saved.get("memo").getAsString());

		// the main screen shows the result it is sent
		Intent home = shadowOf(result).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().newIntent(home).get();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
		assertTrue(dialog instanceof OxygenResultDialog);
		assertEquals("96%", ((TextView) dialog.getView().findViewById(R.id.oxygen_value)).getText().toString());
		assertEquals("80", ((TextView) dialog.getView().findViewById(R.id.heart_rate_value_text)).getText().toString());
	}

	@Test
	public void aRecordOpenedFromTheCalendarIsUpdated() throws Exception {
		String token = SignedIn.patient("13900001403");
		StandInServer server = StandInServer.start();
		JsonObject stored = server.records.create(server.accounts.byToken(token), Records.OXYGEN,
				JsonParser.parseString("{spo2:91,bmp:84,pi:2.5,test_time:'2026-01-02 10:00:00'}").getAsJsonObject());
		Intent edit = new Intent(RuntimeEnvironment.getApplication(), OxygenResultActivity.class)
				.putExtra("is_modify", true).putExtra("oxygen", server.gson.fromJson(stored, OxygenData.class));
		OxygenResultActivity result = Robolectric.buildActivity(OxygenResultActivity.class, edit).setup().get();
		assertEquals("84", ((TextView) result.findViewById(R.id.text_value_heart_rate)).getText().toString());
		((EditText) result.findViewById(R.id.edit_memo)).setText("rested");
		result.findViewById(R.id.save_button).performClick();
		assertTrue(Host.await(result::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
		assertEquals("rested", ((OxygenData) shadowOf(result).getResultIntent().getSerializableExtra("oxygen")).getMemo());
		assertEquals("rested", onlyOxygenRecordOf(token).get("memo").getAsString());
		assertEquals("2026-01-02 10:00:00", stored.get("test_time").getAsString());
	}

	@Test
	public void theLegendPutsALowResultInProportionAlongTheLowBand() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OxygenResultActivity.class).putExtra("oxygen_value", 91);
		OxygenResultActivity result = Robolectric.buildActivity(OxygenResultActivity.class, intent).setup().get();
		View legend = result.findViewById(R.id.oxygen_legend_view);
		Rect[] low = new Rect[1];
		float[] marker = new float[1];
		legend.draw(new Canvas(Bitmap.createBitmap(legend.getWidth(), legend.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRect(Rect rect, Paint paint) {
				low[0] = low[0] == null ? new Rect(rect) : low[0];
			}

			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				marker[0] = left;
			}
		});
		// the marker is centred at 91/94 of the low band
		int centre = (int) marker[0] + DensityUtils.dpToPx(result, 46f) / 2;
		assertEquals(low[0].width() * 91 / 94, centre - low[0].left);
	}

	private static JsonObject onlyOxygenRecordOf(String token) throws Exception {
		StandInServer server = StandInServer.start();
		Collection<JsonObject> records = server.records.of(server.accounts.byToken(token), Records.OXYGEN).values();
		assertEquals(1, records.size());
		return records.iterator().next();
	}
}
