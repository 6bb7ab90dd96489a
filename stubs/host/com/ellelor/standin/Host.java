// The host's part in device tests: the Android main looper is paused under Robolectric, so while
// the stand-in devices and servers answer on their own threads, this keeps running the main
// looper's due work until a condition holds. It also reads the SDK's database and leaves a user
// signed in to the stand-in cloud as the tests' own call, behind the licence check.
package com.ellelor.standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.ellelor.communication.cloud.data.BG_InAuthor;
import com.ellelor.communication.cloud.data.DataBaseTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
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

	/** The user signed in: what a successful licence check keeps (the stand-in's check always refuses); the cloud knows its token. */
	public static void signedIn(Context context, String user, DeviceCloud cloud) {
		context.getSharedPreferences(user + "userinfo", Context.MODE_PRIVATE).edit().putString("email", user)
				.putString("Host", cloud.url()).putString("accessToken", "token-1").commit();
		cloud.tokens.add("token-1");
	}

	/** The rows the SDK's database answers the query with, each one's columns joined by "/". */
	public static List<String> rows(Context context, String sql, String... args) {
		DataBaseTools db = new DataBaseTools(context);
		Cursor cursor = db.getReadableDatabase().rawQuery(sql, args);
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String[] row = new String[cursor.getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = cursor.getString(i);
			}
			rows.add(String.join("/", row));
		}
		cursor.close();
		db.close();
		return rows;
	}
}
