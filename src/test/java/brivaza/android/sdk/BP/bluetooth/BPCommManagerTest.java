package brivaza.android.sdk.BP.bluetooth;

import static com.telberio.host.CuffLink.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ellelor.standin.Host;
import com.telberio.host.BpMonitor;
import com.telberio.host.CuffLink;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import brivaza.android.sdk.BP.control.BluetoothThread;
import brivaza.android.sdk.BP.control.BpMeasureController;
import brivaza.android.sdk.BP.observer.bluetooth.Interface_Observer_Bluetooth;

/** A caller's jobs on a BP5 or BP7 cuff: connect and identify, settings, clock, stored readings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BPCommManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Synchronized because the observer proxy adds from the reader's thread while the test thread
	 * reads.
	 */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Every link made is closed after each test.
	 */
	private final List<CuffLink> links = new ArrayList<CuffLink>();

	@After
	public void powerOff() throws Exception {
		// mapBPDeviceConnected is static. Each link is closed, and the test waits until the
		// manager has dropped it, so no connection carries into the next test.
		for (CuffLink link : links) {
			link.close();
			assertTrue(Host.await(() -> !BPCommManager.mapBPDeviceConnected.containsKey(link.device)));
		}
	}

	private CuffLink connect(BpMonitor cuff, String name, String mac) throws Exception {
		// Robolectric hands every device its one latest socket: each cuff gets a new one
		ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
		CuffLink link = cuff.cuff(name, mac);
		links.add(link);
		new BPCommManager(app, "user-7").startConnect(link.device);
		return link;
	}

	private BPControl observed(CuffLink link) {
		BPControl control = (BPControl) BPCommManager.mapBPDeviceConnected.get(link.device);
		control.controlSubject.attach((Interface_Observer_Bluetooth) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Interface_Observer_Bluetooth.class }, (proxy, method, args) -> {
					// Calls with no arguments give the bare name, as in "msgPowerOff"; others give
					// the arguments, as in "msgAngle[20]".
					events.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
					return null;
				}));
		return control;
	}

	@Test
	public void aBp5AndABp7WhoProveTheirIdentityAreConnectedAStrangerIsNot() throws Exception {
		CuffLink bp5 = connect(new BpMonitor(), "BP5 0001", "00:11:22:33:44:01");
		assertEquals("BP5", BPCommManager.onlineBPDeviceType);
		assertEquals(bp5.device, BPCommManager.onlineBP5Device);
		CuffLink bp7 = connect(new BpMonitor(), "BP7 0002", "00:11:22:33:44:02");
		assertEquals("BP7", BPCommManager.onlineBPDeviceType);
		assertEquals(bp7.device, BPCommManager.onlineBP7Device);

		BpMonitor stranger = new BpMonitor();
		// One changed key byte makes this cuff a stranger that must be neither kept in the map nor
		// left connected.
		stranger.key[15] = 1;
		CuffLink other = connect(stranger, "BP5 0003", "00:11:22:33:44:03");
		assertFalse(BPCommManager.mapBPDeviceConnected.containsKey(other.device));
		assertEquals(0, stranger.count(0xFC));
		// a stranger's link is closed again, as a BP7 too
		assertFalse(other.socket.isConnected());
		// The same stranger connected again under a BP7 name is closed as well.
		assertFalse(connect(stranger, "BP7 0008", "00:11:22:33:44:08").socket.isConnected());

		BPCommManager.getAllConnectDeviceList();
		// Compared as sets, so the order of listOnlineDevice is not checked.
		assertEquals(new HashSet<Object>(Arrays.asList(bp5.device, bp7.device)), new HashSet<Object>(BPCommManager.listOnlineDevice));
	}

	@Test
	public void batterySettingsAndTheClockSetComeBackAsTheCuffsFlags() throws Exception {
		BpMonitor cuff = new BpMonitor();
		BPControl control = observed(connect(cuff, "BP5 0004", "00:11:22:33:44:04"));

		assertTrue(control.getBatteryLevel());
		assertEquals(85, control.getBattery());
		control.OfflineMeasureSetting(true);
		control.BluetoothAutoReconnectSetting(true);
		assertTrue(control.FunctionInfo(1));
		// The cuff's clock is set from the host during the settings calls; 5 s leaves room for a
		// slow run.
		assertTrue(Math.abs(cuff.clock.getTimeInMillis() - System.currentTimeMillis()) < 5000);
		assertTrue(control.offLinedata);
		assertFalse(control.isoffLinedata);
		assertTrue(control.isbacktoConnect);

		// Setting auto-reconnect off must clear only isbacktoConnect and offLinedata, as
		// FunctionInfo reads them back.
		assertTrue(control.isOffLineData(2));
		control.BluetoothAutoReconnectSetting(false);
		assertTrue(control.FunctionInfo(1));
		assertFalse(control.offLinedata);
		assertFalse(control.isbacktoConnect);
	}

	@Test
	public void readingsStoredOfflineComeAsJson() throws Exception {
		BpMonitor cuff = new BpMonitor();
		// Fields are year, month counted from 1, day, hour, minute, sys, dia, pulse and a flag.
		cuff.stored.add(new int[] { 2024, 3, 9, 7, 30, 128, 84, 66, 0 });
		cuff.stored.add(new int[] { 2025, 11, 30, 21, 5, 141, 92, 80, 1 });
		BPControl control = observed(connect(cuff, "BP7 0005", "00:11:22:33:44:05"));

		assertEquals(2, control.getOffLineDataNum());
		JSONArray records = new JSONObject(control.getOffLineData()).getJSONArray("bplinedata");
		assertEquals(2, records.length());
		JSONObject second = records.getJSONObject(1);
		// Month 11 is Calendar month 10, the seconds come back as 59, and the value is in epoch
		// seconds in the default time zone.
		assertEquals(new GregorianCalendar(2025, 10, 30, 21, 5, 59).getTimeInMillis() / 1000, second.getLong("offlineDate"));
		assertEquals(141, second.getInt("sys"));
		assertEquals(92, second.getInt("dia"));
		assertEquals(80, second.getInt("pulse"));
		// A flag of 1 reads as AHR 128, a flag of 0 as AHR 0.
		assertEquals(128, second.getInt("AHR"));
		assertEquals(0, records.getJSONObject(0).getInt("AHR"));
		assertEquals(128, records.getJSONObject(0).getInt("sys"));

		cuff.unanswered.add(0x41);
		// With 0x41 left unanswered, the result is null rather than the readings read before.
		assertNull(control.getOffLineData());
	}

	@Test
	public void angleInterruptStopAndPowerOff() throws Exception {
		BpMonitor cuff = new BpMonitor();
		CuffLink link = connect(cuff, "BP5 0006", "00:11:22:33:44:06");
		BPControl control = observed(link);

		control.getIDPSInfo();
		control.angleIsOk();
		control.InterruptMeasure();
		assertEquals(1, cuff.count(0xF1));
		assertEquals(1, cuff.count(0x37));
		assertEquals(Arrays.asList("msgAngle[20]"), events);
		assertTrue(BPControl.isLeft);

		control.stop();
		assertFalse(link.socket.isConnected());
		link.close();
		assertTrue(Host.await(() -> events.contains("msgPowerOff")));
		assertFalse(BPCommManager.mapBPDeviceConnected.containsKey(link.device));
	}

	@Test
	public void aFrameWhoseLengthByteDisagreesWithItsSizeIsDropped() throws Exception {
		CuffLink link = new CuffLink("BP5 0007", "00:11:22:33:44:07") {
			@Override
			protected void onFrame(byte[] f) {
				// The length byte says one thing and an extra trailing byte makes the size say
				// another, so every reply is refused.
				byte[] reply = frame(0xF0, f[3] + 1, 0xA1, 0x20, 85);
				send(Arrays.copyOf(reply, reply.length + 1));
			}
		};
		links.add(link);
		BluetoothReader reader = new BluetoothReader(link.device, link.socket);
		reader.start();
		BPControl control = new BPControl("user-7", app, reader);

		assertFalse(control.getBatteryLevel());
		// A refused reply makes the battery query go out three times in all before getBatteryLevel
		// gives false.
		assertEquals(3, link.written.size());
	}

	@Test
	public void theControllerOnABluetoothThreadSendsTakesTheRepliesAndDisconnects() throws Exception {
		ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
		// An array, so the anonymous link can reach the thread that is made after it.
		BluetoothThread[] thread = new BluetoothThread[1];
		// the receiving side hands the thread the cuff's replies; stored readings go unanswered
		CuffLink link = new CuffLink("BP5 0009", "00:11:22:33:44:09") {
			@Override
			protected void onFrame(byte[] f) {
				// Only 0x20 and 0x40 get an answer, so getOffLineData gets no reply and returns
				// null.
				if (f[5] == 0x20 || f[5] == 0x40) {
					hand(thread[0], frame(0xF0, f[3] + 1, 0xA1, f[5], f[5] == 0x20 ? 85 : 1, 2));
				}
			}
		};
		links.add(link);
		link.socket.connect();
		thread[0] = new BluetoothThread(link.socket);
		BpMeasureController control = new BpMeasureController(thread[0]);

		assertTrue(control.getBatteryLevel());
		assertEquals(2, control.getOffLineDataNum());
		assertNull(control.getOffLineData());
		// a pressure frame of the cuff, taken by the polling loop, then by a single poll
		hand(thread[0], frame(0x00, 3, 0xA1, 0x3E, 0x02, 0x22));
		control.doSomething();
		// Pressure bytes 0x02 0x22 give 40.
		assertEquals(40, control.pressureData);
		hand(thread[0], frame(0x00, 5, 0xA1, 0x3E, 0x04, 0x44));
		control.commBlueTooth.poll();
		// The message kept by poll starts at 0xA1: the bytes before it and the trailing checksum
		// are not part of it.
		assertArrayEquals(new byte[] { (byte) 0xA1, 0x3E, 0x04, 0x44 }, control.commBlueTooth.message);

		control.disconnect();
		assertFalse(link.socket.isConnected());
	}

	private static void hand(BluetoothThread thread, byte[] frame) {
		thread.pendingPacket = frame;
		thread.pendingLength = frame.length;
	}
}
