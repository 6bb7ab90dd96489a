package brivaza.android.sdk.BP.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import com.telberio.host.BpCloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataUploaderTest {

	@Test
	public void rowsWaitWhileTheCloudIsDownAndGoOnceItIsUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences settings = app.getSharedPreferences("brivaza.sdk.author", 0);
		BPMeasureRecord record = new BPMeasureRecord();
		record.setSys(131);
		// Flag 0 marks the row as not yet uploaded.
		record.setUploadFlag(0);
		new DatabaseHelper(app).insert("TB_BPMeasureResult", record);

		// Nothing listens on port 1, so this upload fails and must leave the row pending.
		settings.edit().putString("Host", "http://localhost:1").commit();
		new DataUploader(app, "u").upload("u");
		BpCloudServer cloud = new BpCloudServer(0);
		try {
			settings.edit().putString("Host", cloud.url()).commit();
			new DataUploader(app, "u").upload("u");
			// A second upload must not send the row again once the first has marked it.
			new DataUploader(app, "u").upload("u");
			assertEquals(1, cloud.records.size());
			assertEquals(131, cloud.records.get(0).getInt("Sys"));
		} finally {
			cloud.stop();
		}
	}
}
