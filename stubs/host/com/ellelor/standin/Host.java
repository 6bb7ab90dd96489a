// The host's part in device tests: the Android main looper is paused under Robolectric, so while
// the stand-in devices and servers answer on their own threads, this keeps running the main
// looper's due work until a condition holds.
package com.ellelor.standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellelor.communication.cloud.data.BG_InAuthor;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

public final class Host {

	private Host() {
	}

	/** Runs the main looper until the condition holds; false after 10 s without. */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	/**
	 * The SDK starts its upload timers once per process, with the context of the first call; each
	 * test has an application of its own, so a test that waits for an upload lets them start anew.
	 */
	public static void allowUploadsToStart() throws ReflectiveOperationException {
		Field started = BG_InAuthor.class.getDeclaredField("started");
		started.setAccessible(true);
		started.setBoolean(BG_InAuthor.getInstance(), false);
	}
}
