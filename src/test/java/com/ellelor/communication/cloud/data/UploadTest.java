package com.ellelor.communication.cloud.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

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

	@Before
	public void signedIn() throws Exception {
		cloud = new DeviceCloud(0);
		Host.signedIn(app, USER, cloud);
	}

	@After
	public void stop() {
		cloud.stop();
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
		assertTrue(Host.await(() -> Host.rows(app, "select Steps from TB_AM_Activity").isEmpty()));
		List<JSONObject> sent = cloud.rows.get("am_activity_upload");
		assertEquals(1, sent.size());
		assertEquals(4321, sent.get(0).getInt("Steps"));
		assertEquals("p-1", sent.get(0).getString("PhoneDataID"));
	}
}
