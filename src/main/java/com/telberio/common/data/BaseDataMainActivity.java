/*
 * Hosts the health data menu with glucose, blood pressure and oxygen rows. It supplies its layout
 * to the base activity and titles the screen. Taps on each row go to an abstract open method that
 * a subclass implements to show that data.
 */
package com.telberio.common.data;

import android.os.Bundle;
import android.view.View;

import com.telberio.common.BaseNavigationActivity;
import com.telberio.common.LayoutRes;
import com.telberio.common.StringResIds;
import com.telberio.common.ViewIds;

public abstract class BaseDataMainActivity extends BaseNavigationActivity implements
        View.OnClickListener {

    public BaseDataMainActivity() {
        super(LayoutRes.activity_data_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationTitle(getString(StringResIds.health_data));

        findViewById(ViewIds.rl_glucose_data).setOnClickListener(this);
        findViewById(ViewIds.rl_bp_data).setOnClickListener(this);
        findViewById(ViewIds.rl_oxygen_data).setOnClickListener(this);
    }

    /**
     * Views with any other id are ignored, so only the three rows registered in onCreate trigger
     * navigation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.rl_glucose_data) {
            openGlucoseData();
        } else if (id == ViewIds.rl_bp_data) {
            openBloodPressureData();
        } else if (id == ViewIds.rl_oxygen_data) {
            openOxygenData();
        }
    }

    protected abstract void openGlucoseData();

    protected abstract void openBloodPressureData();

    protected abstract void openOxygenData();

}
