/*
 * Menu screen that opens the calendar data activity for glucose, blood pressure or blood oxygen
 * when the base class asks for each one.
 */
package com.telberio.client.data;

import android.content.Intent;

import com.telberio.common.data.BaseDataMainActivity;

public class DataMainActivity extends BaseDataMainActivity {

    @Override
    protected void openGlucoseData() {
        // Each open starts a plain activity and expects no result back.
        Intent i = new Intent(getApplicationContext(), GlucoseCalendarDataActivity.class);
        startActivity(i);
    }

    @Override
    protected void openBloodPressureData() {
        Intent i = new Intent(getApplicationContext(), BPCalendarDataActivity.class);
        startActivity(i);
    }

    @Override
    protected void openOxygenData() {
        Intent i = new Intent(getApplicationContext(), OxygenCalendarDataActivity.class);
        startActivity(i);
    }
}
