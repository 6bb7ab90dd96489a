/*
 * Shows the measurement home screen. The constructor passes the layout id to the navigation base
 * class, and onCreate sets the title and registers this activity as click listener of three cards.
 * onClick starts the blood pressure, glucose or blood oxygen measuring activity for the tapped
 * card.
 */
package com.telberio.client.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telberio.client.R;
import com.telberio.client.measure.bloodOxygen.MeasureOxygenActivity;
import com.telberio.client.measure.bloodPressure.MeasureBloodPressureActivity;
import com.telberio.client.measure.glucose.MeasureGlucoseActivity;
import com.telberio.common.BaseNavigationActivity;

public class MeasureMainActivity extends BaseNavigationActivity implements View.OnClickListener{
    public MeasureMainActivity(){
        super(R.layout.activity_measure_main);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each card id must exist in the content view, or findViewById returns null and the call
        // throws.
        findViewById(R.id.card_blood_pressure).setOnClickListener(this);
        findViewById(R.id.card_glucose).setOnClickListener(this);
        findViewById(R.id.card_blood_oxygen).setOnClickListener(this);
        setNavigationTitle(R.string.title_home_measure);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three cards fall to the empty default, so no activity starts.
        switch (v.getId()){
            case R.id.card_blood_pressure:
                startActivity(new Intent(getApplication(), MeasureBloodPressureActivity.class));
                break;

            case R.id.card_glucose:
                startActivity(new Intent(getApplication(), MeasureGlucoseActivity.class));
                break;

            case R.id.card_blood_oxygen:
                startActivity(new Intent(getApplication(), MeasureOxygenActivity.class));
                break;

            default:

                break;
        }
    }
}
