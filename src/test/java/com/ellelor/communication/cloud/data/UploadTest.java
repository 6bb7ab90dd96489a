package com.ellelor.communication.cloud.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.ellelor.communication.cloud.tools.AppsDeviceParameters;
import com.ellelor.standin.DeviceCloud;
import com.ellelor.standin.Host;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
	public void resultsStoredFromTwoThreadsIntoANewDatabaseAreBothKept() throws Exception {
		ExecutorService threads = Executors.newFixedThreadPool(2);
		for (int round = 0; round < 10; round++) {
			// Dropping the database each round makes both threads meet an absent database, so both
			// create it at the same moment. Ten rounds give that race more than one chance.
			app.deleteDatabase("ellelor_sdk.db");
			// await() returns an arrival index of 0 or more, so the && only makes each thread wait
			// for the other before it writes.
			CyclicBarrier together = new CyclicBarrier(2);
			Data_BG_Result glucose = Make_Data_Util.makeDataSingleBg(USER, 110, "BG5", "0A0B0C0D0E0F", 7);
			Data_HS_Result weight = Make_Data_Util.makeDataSingleHs(USER, 61.5f, 0f, 0f, 0f, 0f, 0, 0f, "HS4", "0A0B0C0D0E10");
			Future<Boolean> first = threads.submit(() -> together.await() >= 0 && new DataBaseTools(app).addData("TB_BGResult", glucose));
			Future<Boolean> second = threads.submit(() -> together.await() >= 0 && new DataBaseTools(app).addData("TB_HSResult", weight));
			assertTrue(first.get() && second.get());
			assertEquals("[110]", Host.rows(app, "select BGValue from TB_BGResult").toString());
			assertEquals("[61.5]", Host.rows(app, "select Weight from TB_HSResult").toString());
		}
		threads.shutdown();
	}

	@Test
	public void aResultStoredWithNoUserSignedInStaysAndReachesNoCloud() throws Exception {
		AppsDeviceParameters.webSite = cloud.url();
		new DataBaseTools(app).addData("TB_BGResult", Make_Data_Util.makeDataSingleBg("", 95, "BG5", "0A0B0C0D0E0F", 7));
		BG_InAuthor.getInstance().initAuthor(app, "");
		new BG_Up(app).upload();
		assertEquals("[95]", Host.rows(app, "select BGValue from TB_BGResult where iHealthID=''").toString());
		// With an empty user nothing is uploaded, while the row stays in the table.
		assertFalse(cloud.rows.containsKey("bg_result_upload"));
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
		// Start_timer uploads off the test thread, so the test polls until the uploaded row is
		// deleted.
		assertTrue(Host.await(() -> Host.rows(app, "select Steps from TB_AM_Activity").isEmpty()));
		List<JSONObject> sent = cloud.rows.get("am_activity_upload");
		assertEquals(1, sent.size());
		assertEquals(4321, sent.get(0).getInt("Steps"));
		assertEquals("p-1", sent.get(0).getString("PhoneDataID"));
	}
}
