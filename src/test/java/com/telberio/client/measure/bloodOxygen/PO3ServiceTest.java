package com.telberio.client.measure.bloodOxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;

import com.ellelor.standin.Host;
import com.ellelor.standin.Po3Oximeter;
import com.telberio.client.measure.bloodPressure.MeasureState;
import com.telberio.client.model.OxygenDeviceData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PO3ServiceTest {

	static class Screen implements OxygenMeasureListener {
		final List<MeasureState> states = new ArrayList<MeasureState>();
		final List<OxygenDeviceData> samples = new ArrayList<OxygenDeviceData>();
		int battery = -1;
		OxygenDeviceData result;

		public void onMeasureStart() { }
		public void onBatteryLevel(int batteryLevel) { battery = batteryLevel; }
		public void onStateChanged(MeasureState state) { states.add(state); }
		public void onDataUpdated(OxygenDeviceData data) { samples.add(data); }
		public void onFingerRemoved() { }
		public void onMeasureFinished(OxygenDeviceData data) { result = data; }
	}

	@Test
	public void measurementOfTheOximeterReachesTheScreens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Po3Oximeter po3 = new Po3Oximeter("00:11:22:33:44:66", "PO3 stand-in", "PO3", false);
		po3.samples.add(new int[] { 97, 72, 52, 6, 1200, 1500, 900 });
		po3.samples.add(new int[] { 96, 74, 55, 6, 1100 });
		po3.result = new int[] { 98, 71, 48, 5 };
		po3.start();
		// the system binds the service as it would on a phone
		ServiceController<PO3Service> running = Robolectric.buildService(PO3Service.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PO3Service.class), running.get().onBind(null));

		Screen screen = new Screen();
		PO3ServiceManager manager = PO3ServiceManager.getInstance(app);
		manager.addCallback(screen);
		manager.bind(app);
		assertTrue(Host.await(() -> manager.getService() != null));
		manager.getService().connectDevice();
		po3.advertise(app);
		assertTrue(Host.await(() -> screen.result != null));

		assertEquals(Arrays.asList(MeasureState.CONNECTING, MeasureState.CONNECTED, MeasureState.MEASUREING), screen.states);
		assertEquals(76, screen.battery);
		assertEquals(2, screen.samples.size());
		OxygenDeviceData first = screen.samples.get(0);
		assertEquals(97, first.getBloodOxygen());
		assertEquals(72, first.getPulseRate());
		assertEquals(0.052, first.getPI(), 1e-9);
		assertEquals(Arrays.asList(1200, 1500, 900), first.getPulseWave());
		assertEquals(98, screen.result.getBloodOxygen());
		assertEquals(71, screen.result.getPulseRate());
		assertEquals(0.048, screen.result.getPI(), 1e-9);
		assertEquals(MeasureState.CONNECTED, manager.getService().getState());

		manager.removeCallback(screen);
		manager.release();
		running.destroy();
		po3.powerOff();
	}
}
