package com.ellelor.communication.cloud.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ellelor.standin.DeviceCloud;
import com.ellelor.standin.Host;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadTest {
	private static final String USER = "carol@example.com";
	private final Application app = RuntimeEnvironment.getApplication();
	private DeviceCloud cloud;

	/** The user signed in: what a successful licence check keeps (the stand-in's check always refuses). */
	@Before
	public void signedIn() throws Exception {
		cloud = new DeviceCloud(0);
		app.getSharedPreferences(USER + "userinfo", Context.MODE_PRIVATE).edit().putString("email", USER)
				.putString("Host", cloud.url()).putString("accessToken", "token-1").commit();
	}

	@After
	public void stop() {
		cloud.stop();
	}

	private int rows(String table) {
		DataBaseTools db = new DataBaseTools(app);
		Cursor cursor = db.selectData(table, null, null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	@Test
	public void trackerActivityIsUploadedAndThenDeleted() throws Exception {
		ContentValues row = new ContentValues();
		row.put("PhoneDataID", "p-1");
		row.put("Steps", 4321);
		row.put("MechineDeviceID", "0A0B0C0D0E0F");
		row.put("iHealthID", USER);
		new DataBaseTools(app).getWritableDatabase().insert("TB_AM_Activity", null, row);
		BG_InAuthor.getInstance().initAuthor(app, USER);
		new AM_Up(app).Start_timer();
		assertTrue(Host.await(() -> rows("TB_AM_Activity") == 0));
		List<JSONObject> sent = cloud.rows.get("am_activity_upload");
		assertEquals(1, sent.size());
		assertEquals(4321, sent.get(0).getInt("Steps"));
		assertEquals("p-1", sent.get(0).getString("PhoneDataID"));
	}
}
