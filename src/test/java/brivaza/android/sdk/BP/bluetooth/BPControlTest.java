package brivaza.android.sdk.BP.bluetooth;

import static com.telberio.host.CuffLink.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.ellelor.standin.Host;
import com.telberio.host.BpCloudServer;
import com.telberio.host.CuffLink;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import brivaza.android.sdk.BP.data.DatabaseHelper;
import brivaza.android.sdk.BP.observer.bluetooth.Interface_Observer_Bluetooth;

/** The cuff protocol as BPControl reads it from the bytes the cuff sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BPControlTest {
	/**
	 * Synchronized because the observer proxy is called from the reader's thread.
	 */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private Application app;
	private BpCloudServer cloud;
	private CuffLink cuff;
	private BPControl control;
	/**
	 * Volatile because the test thread writes it and the link's thread reads it.
	 */
	private volatile boolean corrupt;

	@Before
	public void connect() throws Exception {
		app = RuntimeEnvironment.getApplication();
		cloud = new BpCloudServer(0);
		// The uploader and the licence check read the cloud's address from this preference.
		app.getSharedPreferences("brivaza.sdk.author", 0).edit().putString("Host", cloud.url()).commit();
		// the cuff answers the battery query; corrupt spoils the reply's checksum
		cuff = new CuffLink("BP5 0123", "00:11:22:33:44:55") {
			@Override
			protected void onFrame(byte[] f) {
				// f[2] is 0 in a command and 0xA0 in an ack, so acks get no reply. The reply
				// carries the command's sequence byte plus one.
				if (f[2] == 0 && f[5] == 0x20) {
					byte[] reply = frame(0xF0, f[3] + 1, 0xA1, 0x20, 85);
					// Adding one to the last byte spoils the checksum.
					reply[reply.length - 1] += corrupt ? 1 : 0;
					send(reply);
				}
			}
		};
		BluetoothReader reader = new BluetoothReader(cuff.device, cuff.socket);
		reader.start();
		control = new BPControl("user-1", app, reader);
		control.controlSubject.attach((Interface_Observer_Bluetooth) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Interface_Observer_Bluetooth.class }, (proxy, method, args) -> {
					events.add(method.getName() + Arrays.deepToString(args));
					return null;
				}));
	}

	@After
	public void disconnect() throws Exception {
		cuff.close();
		cloud.stop();
	}

	@Test
	public void resultFrameIsAckedReportedAndTheReadingStoredAndUploaded() throws Exception {
		cuff.send(frame(0x00, 0x07, 0xA1, 0x36, 40, 80, 72, 0));

		assertEquals(Arrays.asList("msgResult[[40, 80, 72, 0]]"), events);
		// The ack answers sequence 0x07 with 0x08; 0x49 is (0xA0 + 0x08 + 0xA1) mod 256.
		awaitWritten(new byte[] { (byte) 0xB0, 0x03, (byte) 0xA0, 0x08, (byte) 0xA1, 0x49 });
		// the first value is the systolic offset above the diastolic
		assertEquals(1, cloud.records.size());
		JSONObject row = cloud.records.get(0);
		assertEquals(120, row.getInt("Sys"));
		assertEquals(80, row.getInt("Dia"));
		assertEquals(72, row.getInt("Pulse"));
		assertEquals("001122334455", row.getString("Mac"));
		assertEquals("user-1", row.getString("user_id"));
		// A row that was uploaded is no longer pending.
		assertEquals(0, new DatabaseHelper(app).pending().getCount());
	}

	@Test
	public void waveFramesGiveThePressureAndAllEightSamples() {
		cuff.send(frame(0x00, 0x09, 0xA1, 0x3C, 0x06, 0x66, 10, 20, 30, 40, 50, 60, 70, 80));
		cuff.send(frame(0x00, 0x0B, 0xA1, 0x3D, 0x06, 0x66, 11, 21, 31, 41, 51, 61, 71, 81));

		// 0x06 0x66 gives pressure 120; only the 0x3D frame reports true as the last argument.
		assertEquals(Arrays.asList("msgMeasure[120, [10, 20, 30, 40, 50, 60, 70, 80], false]",
				"msgMeasure[120, [11, 21, 31, 41, 51, 61, 71, 81], true]"), events);
	}

	@Test
	public void commandsCarryTheirChecksumAndRepliesWithABadOneAreRefused() {
		assertTrue(control.getBatteryLevel());
		assertEquals(85, control.getBattery());
		// The checksum is the sum of the bytes after the length byte, mod 256: 0x00 + 0x01 + 0xA1
		// + 0x20 = 0xC2.
		assertArrayEquals(new byte[] { (byte) 0xB0, 0x07, 0x00, 0x01, (byte) 0xA1, 0x20, 0, 0, 0, (byte) 0xC2 },
				cuff.written.get(0));

		corrupt = true;
		assertFalse(control.getBatteryLevel());
		assertEquals(-1, control.getBattery());
		// One write for the good query, then three for the refused one.
		assertEquals(1 + 3, cuff.written.size());
	}

	@Test
	public void theLicenceRefusalMeasuresNothingAndAnAuthorisedStatusStartsTheCuff() throws Exception {
		control.start(app, "client-id", "client-secret");
		Host.await(() -> !events.isEmpty());
		assertEquals(Arrays.asList("msgUserStatus[" + BpCloudServer.REFUSED + "]"), events);
		// A refused licence must not send the cuff any command.
		assertTrue(cuff.written.isEmpty());

		// behind the check, by the test's own call
		control.handler.sendMessage(Message.obtain(control.handler, 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("msgUserStatus[1]", events.get(1));
		assertArrayEquals(new byte[] { (byte) 0xB0, 0x0C, 0x00, 0x01, (byte) 0xA1, 0x31, 0x00, 0x00, 0x4B, 0x02, 0x09,
				0x01, 0x0B, 0x4F, (byte) 0x84 }, cuff.written.get(0));
	}

	private void awaitWritten(byte[] frame) throws InterruptedException {
		// Polls every 5 ms for up to 5 s. The lock is held because the link's thread appends to
		// written.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			synchronized (cuff.written) {
				for (byte[] f : cuff.written) {
					if (Arrays.equals(f, frame)) {
						return;
					}
				}
			}
		}
		throw new AssertionError("not written: " + Arrays.toString(frame));
	}
}
