package com.telberio.client.measure.bloodPressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.ellelor.standin.Host;
import com.google.gson.JsonObject;
import com.telberio.client.FreshApp;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.telberio.client.measure.glucose.ManualAddBPActivity;
import com.telberio.client.model.MeasureType;
import com.telberio.host.BpCloudServer;
import com.telberio.host.BpMonitor;
import com.telberio.host.CuffLink;
import com.telberio.server.Records;
import com.telberio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import brivaza.android.sdk.BP.bluetooth.BPCommManager;
import brivaza.android.sdk.BP.bluetooth.BPControl;

/** The cuff measurement screen with the paired stand-in cuff, behind the SDK's licence check. */
@RunWith(RobolectricTestRunner.class)
public class MeasureBloodPressureTest {
	private Application app;
	private BpCloudServer cloud;
	private BpMonitor monitor;
	private CuffLink cuff;
	private ActivityController<MeasureBloodPressureActivity> controller;
	private MeasureBloodPressureActivity screen;
	private TextView status;
	private String token;

	@Before
	public void connect() throws Exception {
		app = RuntimeEnvironment.getApplication();
		token = SignedIn.patient("13900000151");
		cloud = new BpCloudServer(0);
		app.getSharedPreferences("brivaza.sdk.author", 0).edit().putString("Host", cloud.url()).commit();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		monitor = new BpMonitor();
		cuff = monitor.cuff("BP5 0151", "00:11:22:33:01:51");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(cuff.device));
		// the system binds the service as it would on a phone
		BP5Service service = Robolectric.buildService(BP5Service.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BP5Service.class), service.onBind(null));

		controller = Robolectric.buildActivity(MeasureBloodPressureActivity.class).setup();
		screen = controller.get();
		status = (TextView) screen.findViewById(R.id.measure_blood_pressure_text);
		// the navigation bar's right button is the entry by hand
		screen.findViewById(R.id.right_button).performClick();
		assertEquals(ManualAddBPActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Host.await(() -> "Connected".equals(status.getText().toString())));
		assertTrue(screen.navigatorView.findViewById(R.id.bluetooth_image).isSelected());
	}

	@After
	public void tearDown() throws Exception {
		cuff.close();
		cloud.stop();
		FreshApp.reset();
	}

	@Test
	public void startingShowsTheLicenceRefusalAndMeasuresNothing() throws Exception {
		screen.findViewById(R.id.start_measure_button).performClick();

		assertTrue(Host.await(() -> status.getText().toString().startsWith("This cuff is not authorised")));
		assertEquals("This cuff is not authorised to measure here (status " + BpCloudServer.REFUSED + ")", status.getText().toString());
		assertEquals("Start", ((TextView) screen.findViewById(R.id.start_measure_button)).getText().toString());
		assertEquals(0, monitor.count(0x31));
		assertFalse(screen.service.isRunning());
	}

	@Test
	public void theWaveScrollsAtOneSpeedAfterAResetAndStopsWithTheScreen() {
		PressureView wave = screen.pressureView;
		for (int measurement = 0; measurement < 2; measurement++) {
			wave.reset();
			wave.updateData(20, new int[] { 10, 20, 30, 40, 50, 60, 70, 80 });
			shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.MILLISECONDS);
			assertEquals("the baseline and two samples a step", 3, wave.pressureValues.size());
		}
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as a phone does
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(3, wave.pressureValues.size());
	}

	@Test
	public void withoutBluetoothTheScreenStillOpensTheEntryByHand() {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		MeasureBloodPressureActivity bare = Robolectric.buildActivity(MeasureBloodPressureActivity.class).setup().get();
		bare.findViewById(R.id.right_button).performClick();
		assertEquals(ManualAddBPActivity.class.getName(), shadowOf(bare).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void behindTheCheckTheCuffsMeasurementReachesTheResultPageAndIsSaved() throws Exception {
		monitor.reading = new int[] { 132, 85, 66 };
		screen.findViewById(R.id.start_measure_button).performClick();
		assertTrue(Host.await(() -> status.getText().toString().startsWith("This cuff is not authorised")));

		// the test's own call hands the SDK an authorised status
		Handler sdk = ReflectionHelpers.getField((BPControl) BPCommManager.mapBPDeviceConnected.get(cuff.device), "handler");
		sdk.sendMessage(Message.obtain(sdk, 1));

		Intent[] result = new Intent[1];
		assertTrue(Host.await(() -> (result[0] = shadowOf(screen).getNextStartedActivity()) != null));
		assertEquals(BloodPressureResultActivity.class.getName(), result[0].getComponent().getClassName());
		assertEquals(132, result[0].getIntExtra("sbp_value", 0));
		assertEquals(85, result[0].getIntExtra("dbp_value", 0));
		assertEquals(66, result[0].getIntExtra("heart_rate_value", 0));
		assertEquals(MeasureType.AUTO, result[0].getSerializableExtra("measure_type"));
		// the pressure and the wave were drawn as they came
		assertEquals(8, screen.pressureView.values.length);
		assertEquals(100, screen.pressureView.currentValue);

		BloodPressureResultActivity page = Robolectric.buildActivity(BloodPressureResultActivity.class, result[0]).setup().get();
		assertEquals("132", ((TextView) page.findViewById(R.id.sbp_value)).getText().toString());
		page.findViewById(R.id.save_button).performClick();
		assertTrue(Host.await(() -> shadowOf(page).getNextStartedActivity() != null));
		StandInServer server = StandInServer.start();
		JsonObject saved = server.records.of(server.accounts.byToken(token), Records.PRESSURE).values().iterator().next();
		assertEquals(132, saved.get("systolic").getAsInt());
		assertEquals(85, saved.get("diastolic").getAsInt());
		assertEquals(66, saved.get("heart_rate").getAsInt());
		assertEquals("auto", saved.get("test_type").getAsString());
	}
}
