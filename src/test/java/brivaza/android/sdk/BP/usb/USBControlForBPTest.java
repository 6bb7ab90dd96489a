package brivaza.android.sdk.BP.usb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.ellelor.standin.Host;
import com.telberio.host.BpCloudServer;
import com.telberio.host.BpMonitor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import brivaza.android.sdk.BP.bluetooth.manager.BPDeviceManager;
import brivaza.android.sdk.BP.data.DatabaseHelper;
import brivaza.android.sdk.BP.observer.usb.ByteObserver_USB;
import brivaza.android.sdk.BP.observer.usb.Interface_Observer_USB;

/** A caller's jobs on a BP3 monitor on the USB port: found, opened, identified, asked, measuring. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class USBControlForBPTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private final BpMonitor monitor = new BpMonitor();
	/**
	 * The manager is a singleton, so its state carries from one test to the next.
	 */
	private final BPDeviceManager manager = BPDeviceManager.getInstance();
	private BpCloudServer cloud;
	private USBControlForBP control;

	@Before
	public void plugIn() throws Exception {
		cloud = new BpCloudServer(0);
		app.getSharedPreferences("brivaza.sdk.author", 0).edit().putString("Host", cloud.url()).commit();
		// These make isbacktoConnect true and getOffLineDataNum 1 below.
		monitor.autoReconnect = true;
		monitor.stored.add(new int[] { 2025, 1, 2, 8, 15, 133, 85, 70, 0 });
		manager.initDeviceManager("user-usb", app);
		manager.isInit = true;
		manager.initReceiver();
		USBControlForBP before = manager.getUsbControlForBP();
		monitor.plugIn(app);
		manager.usbConnectTimer();
		// Waits for a new control and the end of connecting, so identification is done before the
		// observer is attached and events hold only the test's own calls.
		assertTrue(Host.await(() -> manager.getUsbControlForBP() != before && !manager.connecting));
		control = manager.getUsbControlForBP();
		control.controlSubject.attach((Interface_Observer_USB) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Interface_Observer_USB.class }, (proxy, method, args) -> {
					events.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
					return null;
				}));
	}

	@After
	public void unplug() throws Exception {
		monitor.unplug(app);
		// Waits until the manager has seen the unplug, so the next test starts with nothing
		// connected.
		assertTrue(Host.await(() -> !manager.usbConnected));
		cloud.stop();
	}

	@Test
	public void theMonitorIsIdentifiedAskedForBatteryAndFunctionsAndItsStoredReadings() throws Exception {
		assertTrue(monitor.identified);
		assertTrue(manager.isInden);
		assertEquals("bp.serial.v1.00;BP3M-USB01;1.0.3;3.1.0;StandIn;BP3M-0001", control.getIDPSInfo());
		// The battery was already asked once while connecting.
		assertEquals(1, monitor.count(0x20));
		assertTrue(Math.abs(monitor.clock.getTimeInMillis() - System.currentTimeMillis()) < 5000);
		assertTrue(control.isoffLinedata);
		assertTrue(control.isbacktoConnect);
		assertFalse(control.offLinedata);

		assertTrue(control.getBatteryLevel());
		// Only msgBattery appears because the connection's own messages came before the observer
		// was attached.
		assertEquals(Arrays.asList("msgBattery[85]"), events);
		assertEquals(1, control.getOffLineDataNum());
		JSONObject record = new JSONObject(control.getOffLineData()).getJSONArray("bplinedata").getJSONObject(0);
		assertEquals(133, record.getInt("sys"));
		assertEquals(70, record.getInt("pulse"));

		// a paired device found before its name is known is passed over; the plug pulled reaches the receiver
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothDevice nameless = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
		shadowOf(nameless).setBondState(BluetoothDevice.BOND_BONDED);
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, nameless));
		monitor.unplug(app);
		// Runs the queued broadcasts on the main looper so the receiver logs them.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("DeviceManager").stream()
				.anyMatch(log -> log.msg.equals("action:" + UsbManager.ACTION_USB_DEVICE_DETACHED)));
	}

	@Test
	public void theLicenceRefusalMeasuresNothingAnAuthorisedMeasurementIsStoredAndUploaded() throws Exception {
		control.start(app, "client-id", "client-secret");
		assertTrue(Host.await(() -> !events.isEmpty()));
		assertEquals(Arrays.asList("msgUserStatus[" + BpCloudServer.REFUSED + "]"), events);
		// No start command is sent on a refused licence.
		assertEquals(0, monitor.count(0x31));

		// behind the check, by the test's own call; the monitor acknowledges the command
		assertTrue(control.startMeasure());
		// Seven events: the status and the six the monitor produces for one measurement.
		assertTrue(Host.await(() -> events.size() == 7));
		assertEquals(Arrays.asList("msgUserStatus[5]", "msgStart", "msgZeroIng", "msgZeroOver", "msgPressure[40]",
				"msgMeasure[100, [10, 20, 30, 40, 50, 60, 70, 80], false]", "msgResult[[40, 80, 72, 0]]"), events);
		// Every frame the monitor sent has been acknowledged.
		assertTrue(monitor.unacknowledged.isEmpty());
		assertEquals(1, cloud.records.size());
		JSONObject row = cloud.records.get(0);
		assertEquals(120, row.getInt("Sys"));
		assertEquals(80, row.getInt("Dia"));
		assertEquals(72, row.getInt("Pulse"));
		assertEquals("BP3M", row.getString("DeviceType"));
		assertEquals("user-usb", row.getString("user_id"));
		assertEquals(0, new DatabaseHelper(app).pending().getCount());
	}

	@Test
	public void aCommandLeftUnansweredGivesNoReadingsAndNoIdentityNotAnEarlierReply() throws Exception {
		monitor.unanswered.add(0x41);
		assertEquals(1, control.getOffLineDataNum());
		// The count still answers, but with 0x41 unanswered the readings come back null.
		assertNull(control.getOffLineData());
		monitor.unanswered.add(0xFC);
		// With 0xFC unanswered, identification fails instead of reusing an earlier reply.
		assertFalse(control.IdentifyDevice());
	}

	@Test
	public void aFrameIsHandedOnOnlyOnceAllItsBytesHaveCome() {
		UartInterface port = new UartInterface(app);
		List<byte[]> frames = new ArrayList<byte[]>();
		port.subject.attach(new ByteObserver_USB() {
			@Override
			public void msgByte(byte[] data) {
				frames.add(data);
			}

			@Override
			public void msgErr(BluetoothDevice device) {
			}
		});
		// Length 0x05 counts 0xF0 to 0x55, and 0x08 is their sum mod 256 (0x208). In all 2 + 5 + 1
		// = 8 bytes.
		byte[] reply = { (byte) 0xA0, 0x05, (byte) 0xF0, 0x02, (byte) 0xA1, 0x20, 0x55, 0x08 };
		// one byte a read
		for (byte b : reply) {
			port.receiveQueue.offer(b);
			// Dispatching after every byte shows a part of a frame is held back until the frame is
			// whole.
			port.dispatchFrames();
		}
		assertEquals(1, frames.size());
		assertArrayEquals(reply, frames.get(0));
	}

	@Test
	public void anAdapterWithAnotherOfTheVendorsProductIdsIsFoundToo() throws Exception {
		monitor.unplug(app);
		assertTrue(Host.await(() -> !manager.usbConnected));
		// A second product id of the same vendor must still be found and identified.
		monitor.product = 0x6001;
		monitor.plugIn(app);
		assertTrue(Host.await(() -> manager.getUsbControlForBP() != control && !manager.connecting));
		assertTrue(manager.isInden);
	}

	@Test
	public void aConsentRequestTheCloudRefusesReportsStatus8AndEnds() throws Exception {
		AuthDialogThread consent = new AuthDialogThread(control, app, "client-id", "client-secret");
		List<Throwable> crashes = new ArrayList<Throwable>();
		// An exception on this thread would not fail the test by itself, so it is collected and
		// checked.
		consent.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		consent.start();
		consent.join();
		assertEquals(Arrays.asList("msgUserStatus[8]"), events);
		assertEquals(Collections.emptyList(), crashes);
	}
}
