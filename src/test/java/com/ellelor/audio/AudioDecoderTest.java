package com.ellelor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ellelor.standin.Bg1Meter;
import com.ellelor.standin.Host;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioDecoderTest {
	/**
	 * Codes that open a frame, close it, and repeat the nibble before it.
	 */
	private static final int START = 906, END = 601, REPEAT = 1202;
	/** The tone codes of nibbles 0 to 15. */
	private static final int[] N = { 8929, 7813, 6944, 6250, 5682, 5208, 4808, 4464, 4167, 3676, 3289, 2841, 2500,
			2155, 1838, 1524 };

	@Test
	public void framesOpenAtStartCloseAtEndAndPackNibbles() throws Exception {
		Bg1Meter meter = new Bg1Meter();
		AudioDecoder decoder = new AudioDecoder(2);
		List<String> frames = new CopyOnWriteArrayList<String>();
		// The listener may run on the decoder's thread, hence the copy-on-write list.
		decoder.codec.addListener(data -> frames.add(Arrays.toString(data)));
		// tones outside a frame and an end without a start are ignored
		meter.playCodes(N[3], N[4], END);
		// 1202 repeats the nibble before it: A0 04 11
		meter.playCodes(START, N[10], N[0], REPEAT, N[4], N[1], REPEAT, END);
		// a frame of fewer than 3 bytes is dropped
		meter.playCodes(START, N[1], N[2], END);
		// an odd count of nibbles leaves the last low nibble 0: 12 34 50
		meter.playCodes(START, N[1], N[2], N[3], N[4], N[5], END);
		// a new start drops what came before it: 34 56 78
		meter.playCodes(START, N[1], N[2], START, N[3], N[4], N[5], N[6], N[7], N[8], END);
		try {
			assertTrue(Host.await(() -> frames.size() == 3));
			// Bytes print as signed Java bytes: 0xA0 is -96, 0x11 is 17, 0x50 is 80, 0x78 is 120.
			assertEquals("[[-96, 4, 17], [18, 52, 80], [52, 86, 120]]", frames.toString());
		} finally {
			// Stopped in finally so the decoder's thread ends even when an assertion fails.
			decoder.stop();
		}
	}
}
