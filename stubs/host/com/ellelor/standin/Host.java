// The host's part in device tests: the Android main looper is paused under Robolectric, so while
// the stand-in devices and servers answer on their own threads, this keeps running the main
// looper's due work until a condition holds.
package com.ellelor.standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
}
