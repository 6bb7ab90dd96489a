package com.ellelor.communication.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.protocol.BaseCommProtocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Po3ControlTest {
	private final List<byte[]> sent = new ArrayList<byte[]>();
	private final List<String> reports = new ArrayList<String>();
	private BaseCommProtocol protocol;

	/** The link the frames go over: what the control sends is kept, device frames are handed in. */
	private final BaseComm link = new BaseComm() {
		public void addCommNotify(BaseCommProtocol p) { protocol = p; }
		public void addCommNotify(String mac, BaseCommProtocol p) { protocol = p; }
		public void addCommContinueNotify(String mac, BaseCommProtocol p) { protocol = p; }
		public void sendData(String mac, byte[] data) { sent.add(data); }
		public void sendData(String mac, String uuid, byte[] data) { sent.add(data); }
		public void disconnect() { }
		public void disconnect(String mac) { }
	};

	/**
	 * Device frame: A0, then the count of bytes from index 2 up to the checksum (total − 3), then
	 * 0, sequence, A5, command, payload and checksum.
	 */
	private static byte[] deviceFrame(int seq, int what, int... payload) {
		byte[] f = new byte[payload.length + 7];
		f[0] = (byte) 0xA0;
		f[1] = (byte) (f.length - 3);
		f[3] = (byte) seq;
		f[4] = (byte) 0xA5;
		f[5] = (byte) what;
		int sum = 0;
		for (int i = 0; i < payload.length; i++) {
			f[6 + i] = (byte) payload[i];
		}
		for (int i = 2; i < f.length - 1; i++) {
			// Signed bytes are summed, and only the low eight bits are kept, the same as an
			// unsigned sum.
			sum += f[i];
		}
		f[f.length - 1] = (byte) sum;
		return f;
	}

	@Test
	public void framesAreCheckedAndSamplesBecomeReports() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Po3Control control = new Po3Control("u", app, "PO3", link, "A1B2C3D4E5F6", "PO3 1", new BaseCommCallback(),
				(mac, type, action, json) -> reports.add(action + " " + json));
		control.startMeasure();
		// B0, length, 00, sequence, A5 21, checksum of the bytes from the third on
		assertEquals("[-80, 4, 0, 1, -91, 33, -57]", java.util.Arrays.toString(sent.get(0)));

		// Payload: SpO2 97, pulse 72, PI 0x0034 = 52 as 0.052, strength 6, then wave samples
		// 0x04B0 = 1200 and 0x05DC = 1500.
		byte[] live = deviceFrame(2, 0x22, 97, 72, 0, 52, 6, 0x04, 0xB0, 0x05, 0xDC);
		// A checksum one off must be dropped without a report.
		live[live.length - 1]++;
		protocol.unPackageData(live);
		assertTrue("a frame with a wrong checksum is dropped", reports.isEmpty());

		// The good frame is reported and acknowledged. The ack's sequence 3 is the device's 2 plus
		// one, and its checksum 0xA0 + 3 + 0xA5 = 0x148 has low byte 0x48 = 72.
		protocol.unPackageData(deviceFrame(2, 0x22, 97, 72, 0, 52, 6, 0x04, 0xB0, 0x05, 0xDC));
		JSONObject sample = new JSONObject(reports.get(0).substring("liveData_po ".length()));
		assertEquals(97, sample.getInt("bloodOxygen"));
		assertEquals(72, sample.getInt("pulseRate"));
		assertEquals(0.052, sample.getDouble("PI"), 1e-9);
		assertEquals(6, sample.getInt("pulseStrength"));
		assertEquals("[1200,1500]", sample.getJSONArray("pulseWave").toString());
		// the device's frame is acknowledged: B0, length, A0, sequence, A5, checksum
		assertEquals("[-80, 3, -96, 3, -91, 72]", java.util.Arrays.toString(sent.get(sent.size() - 1)));

		// Command 0x23 carries the final result in the same layout, reported as resultData_po.
		protocol.unPackageData(deviceFrame(4, 0x23, 98, 71, 0, 48, 5));
		assertTrue(reports.get(1).startsWith("resultData_po "));
		assertEquals(98, new JSONObject(reports.get(1).substring("resultData_po ".length())).getInt("bloodOxygen"));
		control.disconnect();
	}
}
