package com.ellelor.communication.cloudmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import com.ellelor.communication.cloud.tools.AppsDeviceParameters;
import com.ellelor.communication.manager.iHealthDevicesCallback;
import com.ellelor.standin.DeviceCloud;
import com.ellelor.standin.Host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class iHealthDeviceCloudManagerTest {

	@Test
	public void signInIsRefusedByTheLicenceCheckAndReported() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DeviceCloud cloud = new DeviceCloud(0);
		// Synchronized because the callback may run on a thread other than the one polling it.
		List<String> statuses = Collections.synchronizedList(new ArrayList<String>());
		iHealthDeviceCloudManager manager = iHealthDeviceCloudManager.getInstance();
		manager.init(app, new iHealthDevicesCallback() {
			@Override
			public void onUserStatus(String user, int status) {
				statuses.add(user + " " + status);
			}
		});
		AppsDeviceParameters.webSite = cloud.url();
		try {
			manager.signIn("bob@example.com", "client-1", "secret-1");
			// The dialog appears asynchronously, so the test polls for it.
			assertTrue(Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			String text = ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getMessage().toString();
			assertTrue(text, text.contains("Authorization : \nWeight:\nRead your measurements\n"));

			// The status arrives only once the user accepts the dialog.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(Host.await(() -> !statuses.isEmpty()));
			assertEquals("[bob@example.com 5]", statuses.toString());
			// Exactly one check is made, for this user with OpenApiWeight.
			assertEquals("[bob@example.com/OpenApiWeight]", cloud.licenceChecks.toString());
			// A refused check leaves no token in the user's preferences file, which is named by
			// the user plus "userinfo".
			assertFalse(app.getSharedPreferences("bob@example.comuserinfo", Context.MODE_PRIVATE).contains("accessToken"));
		} finally {
			cloud.stop();
			// Clears the latest dialog so it does not carry into other tests.
			ShadowDialog.reset();
		}
	}
}
