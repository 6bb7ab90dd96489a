package com.telberio.client.measure.bloodPressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelor.standin.Host;
import com.google.gson.JsonParser;
import com.telberio.client.FreshApp;
import com.telberio.client.R;
import com.telberio.client.SignedIn;
import com.telberio.client.data.BPCalendarDataActivity;
import com.telberio.server.Accounts;
import com.telberio.server.Records;
import com.telberio.server.StandInServer;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The result page as the editor of a record of the blood-pressure calendar. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureResultActivityTest {

	@After
	public void tearDown() throws Exception {
		FreshApp.reset();
	}

	@Test
	public void anEditFromTheCalendarChangesTheRecord() throws Exception {
		StandInServer server = StandInServer.start();
		Accounts.Patient patient = server.accounts.byToken(SignedIn.patient("13900000153"));
		long id = server.records.create(patient, Records.PRESSURE, JsonParser.parseString("{systolic:150,diastolic:85,"
				+ "heart_rate:80,test_type:'manual',test_time:'" + LocalDate.now() + " 08:00:00'}").getAsJsonObject())
				.get("id").getAsLong();
		BPCalendarDataActivity calendar = Robolectric.buildActivity(BPCalendarDataActivity.class).setup().get();
		assertTrue(Host.await(() -> calendar.listAdapter.getCount() == 1));
		((ListView) calendar.findViewById(R.id.list_view)).performItemClick(null, 0, 0);

		Intent editor = shadowOf(calendar).getNextStartedActivityForResult().intent;
		BloodPressureResultActivity page = Robolectric.buildActivity(BloodPressureResultActivity.class, editor).setup().get();
		assertEquals("150", ((TextView) page.findViewById(R.id.sbp_value)).getText().toString());
		((EditText) page.findViewById(R.id.edit_memo)).setText("after coffee");
		page.findViewById(R.id.save_button).performClick();
		assertTrue(Host.await(page::isFinishing));

		assertEquals("after coffee", server.records.of(patient, Records.PRESSURE).get(id).get("memo").getAsString());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		shadowOf(calendar).receiveResult(editor, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		assertEquals("after coffee", calendar.listAdapter.getItem(0).memo);
		assertEquals("manual", calendar.listAdapter.getItem(0).test_type);
	}
}
