package com.ellelor.communication.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.standin.Bg1Meter;
import com.ellelor.standin.Host;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Bg1ControlTest {
	/**
	 * Callbacks may add from another thread while the test reads.
	 */
	private final List<Integer> states = new CopyOnWriteArrayList<Integer>();
	private final List<String> reports = new CopyOnWriteArrayList<String>();
	private final Bg1Meter meter = new Bg1Meter();
	private final Bg1Control control = new Bg1Control("BG1-jack", new BaseCommCallback() {
		@Override
		public void onConnectionStateChange(String mac, String type, int status) {
			states.add(status);
		}
	}, (mac, type, action, json) -> reports.add(action + " " + json));

	@After
	public void unplug() {
		// Disconnecting after each test leaves no probe running into the next.
		control.disconnect();
	}

	@Test
	public void probeConnectsTheMeterOnlyWhenItAnswers() throws Exception {
		// Unplugged, the probe gets no answer and reports state 2 alone.
		meter.plugged = false;
		control.init();
		// checking stays true while a probe runs.
		assertTrue(Host.await(() -> !control.checking));
		assertEquals("[2]", states.toString());

		meter.plugged = true;
		control.reconnect();
		assertTrue(Host.await(() -> !control.checking));
		assertEquals("[2, 1]", states.toString());
		assertTrue(control.connected);
		// 01 with no payload, in a frame whose header folds its sum
		assertEquals(1, meter.heard.get(0)[1]);

		// After cancel, a reconnect sends nothing, so the meter heard only the first probe.
		control.cancel();
		control.reconnect();
		assertTrue(Host.await(() -> !control.checking));
		assertEquals("a cancelled reconnect does not probe", 1, meter.heard.size());
	}

	@Test
	public void measurementReportsTheMetersReading() throws Exception {
		control.init();
		assertTrue(Host.await(() -> control.connected));
		control.startMeasure();
		assertTrue(Host.await(() -> meter.measuring));

		meter.insertStrip();
		// The strip is reported before any blood is applied. The blood prompt and the reading
		// follow.
		assertTrue(Host.await(() -> reports.size() == 1));
		meter.applyBlood(126);
		assertTrue(Host.await(() -> reports.size() == 3));
		assertEquals("[action_strip_in {}, action_get_blood {}, action_value_bg {\"value_bg\":126}]", reports.toString());
	}
}
