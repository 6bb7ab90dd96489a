/*
 * Collects one manual blood-pressure reading (measurement time, systolic, diastolic and heart
 * rate) through picker dialogs and hands it to BloodPressureResultActivity. Values start at the
 * defaults set in initDefaults, and each picker writes its choice into both the matching field and
 * its label. The three number pickers share one lazily created NumberPickerDialog, which is
 * reconfigured with a title, range, current value and fresh listener on every open. Before passing
 * all values as intent extras, submit checks only that systolic is not below diastolic.
 */
package com.telberio.client.measure.glucose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telberio.client.R;
import com.telberio.client.measure.bloodPressure.BloodPressureResultActivity;
import com.telberio.client.model.MeasureType;
import com.telberio.client.widget.DateTimePickerDialog;
import com.telberio.client.widget.DateTimeSetListener;
import com.telberio.client.widget.NumberPickerDialog;
import com.telberio.client.widget.NumberSelectListener;
import com.telberio.common.BaseNavigationActivity;
import com.galdarel.zkyutils.utils.DateTimeUtils;
import com.galdarel.zkyutils.utils.ToastUtils;

import org.joda.time.DateTime;

public class ManualAddBPActivity extends BaseNavigationActivity implements View.OnClickListener {

    public ManualAddBPActivity() {
        super(R.layout.activity_manual_add_bp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run first because initDefaults writes into the text views it looks up.
        bindViews();
        initDefaults();
    }

    private void bindViews() {
        findViewById(R.id.layout_select_date_time).setOnClickListener(this);
        findViewById(R.id.layout_select_dbp).setOnClickListener(this);
        findViewById(R.id.layout_select_sbp).setOnClickListener(this);
        findViewById(R.id.layout_heart_rate).setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);
        dateText = (TextView)findViewById(R.id.select_date_time_value);
        sbpText = (TextView) findViewById(R.id.sbp_select_value);
        dbpText = (TextView) findViewById(R.id.dbp_select_value);
        heartRateText = (TextView) findViewById(R.id.heart_rate_value);

        setNavigationTitle(getString(R.string.manual_add_bp));
    }

    private DateTimePickerDialog dateTimePicker;
    private NumberPickerDialog valuePicker;

    /**
     * Each int field is the value sent on submit, and the TextView beside it shows the same
     * number; the pickers update both together.
     */
    TextView dateText, sbpText, dbpText, heartRateText;
    int sbpValue, dbpValue, heartRateValue;
    DateTime measureTime;

    private void initDefaults() {
        measureTime = DateTime.now();
        // Preset to 120 over 80 with a heart rate of 70, so a reading can be submitted without
        // opening any picker.
        sbpValue = 120;
        dbpValue = 80;
        heartRateValue = 70;
        sbpText.setText(sbpValue + "");
        dbpText.setText(dbpValue + "");
        heartRateText.setText(heartRateValue + "");
        dateText.setText(DateTimeUtils.formatDateTimeMinutes(measureTime));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_date_time:
                showDateTimePicker();
                break;
            case R.id.layout_select_sbp:
                showSbpPicker();
                break;
            case R.id.layout_select_dbp:
                showDbpPicker();
                break;
            case R.id.layout_heart_rate:
                showHeartRatePicker();
                break;
            case R.id.submit_button:
                // Equal values pass, while 80 over 90, for example, is rejected with a toast and
                // nothing is started.
                if (sbpValue < dbpValue) {
                    ToastUtils.show(getApplicationContext(), getString(R.string.validity_sbp_dbp));
                } else {
                    Intent intent = new Intent(getApplicationContext(), BloodPressureResultActivity.class);
                    intent.putExtra("sbp_value", sbpValue);
                    intent.putExtra("dbp_value", dbpValue);
                    intent.putExtra("heart_rate_value", heartRateValue);
                    // measureTime goes in as a Serializable Joda DateTime, and the receiver must
                    // read it back under the same key.
                    intent.putExtra("measure_data_time", measureTime);
                    intent.putExtra("measure_type", MeasureType.MANUAL);
                    startActivity(intent);
                }
                break;
        }
    }

    private void showDateTimePicker() {

        // Created once and reused; each open reloads it with the current measureTime.
        if (dateTimePicker == null) {
            dateTimePicker = new DateTimePickerDialog(this);
        }
        dateTimePicker.setValues(
                measureTime.getYear(), measureTime.getMonthOfYear(), measureTime.getDayOfMonth(),
                measureTime.getHourOfDay(), measureTime.getMinuteOfHour(), true);
        dateTimePicker.setListener(new DateTimeSetListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
                // The month arrives as it was passed to the picker from getMonthOfYear, 1 to 12,
                // which is what the DateTime constructor expects; seconds and milliseconds become
                // zero in the default time zone.
                measureTime = new DateTime(year, monthOfYear, dayOfMonth, hourOfDay, minute);
                // 将时间保存起来
                dateText.setText(DateTimeUtils.formatDateTimeMinutes(measureTime));
            }
        });
        dateTimePicker.show();
    }


    private void showSbpPicker() {
        // One dialog serves all three pickers, and setup and setListener on each open replace the
        // previous title, range, value and callback.
        if (valuePicker == null) {
            valuePicker = new NumberPickerDialog(this);
        }
        // Systolic range is 60 to 260, opened at the current value; cancelling leaves sbpValue
        // unchanged because onCancel does nothing.
        valuePicker.setup(getString(R.string.SBP), 60, 260, sbpValue);
        valuePicker.setListener(new NumberSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onValueSelected(int value) {
                sbpText.setText(value + "");
                sbpValue = value;
            }
        });
        valuePicker.show();
    }

    private void showDbpPicker() {
        if (valuePicker == null) {
            valuePicker = new NumberPickerDialog(this);
        }
        // Diastolic range is 40 to 199, opened at the current value.
        valuePicker.setup(getString(R.string.DBP), 40, 199, dbpValue);
        valuePicker.setListener(new NumberSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onValueSelected(int value) {
                dbpText.setText(value + "");
                dbpValue = value;
            }
        });
        valuePicker.show();
    }

    private void showHeartRatePicker() {
        if (valuePicker == null) {
            valuePicker = new NumberPickerDialog(this);
        }
        // Heart-rate range is 40 to 180, opened at the current value.
        valuePicker.setup(getString(R.string.heart_rate), 40, 180, heartRateValue);
        valuePicker.setListener(new NumberSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onValueSelected(int value) {
                heartRateText.setText(value + "");
                heartRateValue = value;
            }
        });
        valuePicker.show();
    }

}
