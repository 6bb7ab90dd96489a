/*
 * Form for recording a blood oxygen reading by hand. initData fills in defaults: the current time,
 * oxygen 94, PI 4.2 and heart rate 70. Tapping a panel opens a picker dialog that writes back into
 * the matching field and label, and the next button hands all four values to OxygenResultActivity
 * as intent extras. Picker dialogs are created on first use and reused, and the oxygen and heart
 * rate panels share one NumberPickerDialog.
 */
package com.telberio.client.measure.bloodOxygen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telberio.client.R;
import com.telberio.client.widget.DateTimePickerDialog;
import com.telberio.client.widget.DateTimeSetListener;
import com.telberio.client.widget.DoubleSelectListener;
import com.telberio.client.widget.FloatPickerDialog;
import com.telberio.client.widget.NumberPickerDialog;
import com.telberio.client.widget.NumberSelectListener;
import com.telberio.common.BaseNavigationActivity;
import com.galdarel.zkyutils.utils.DateTimeUtils;
import com.galdarel.zkyutils.utils.StringUtils;

import org.joda.time.DateTime;

public class ManualAddOxygenActivity extends BaseNavigationActivity implements View.OnClickListener {

  TextView dateText;
  TextView oxygenText;
  private TextView piText;

  TextView heartRateText;

  /**
   * These fields hold the values; the text views only mirror them, so the next button reads these
   * fields rather than the labels.
   */
  DateTime measureTime;
  int oxygenValue;
  double piValue;
  int heartRateValue;

  /**
   * Each picker is created on first tap and kept for later taps.
   */
  private DateTimePickerDialog datePicker;
  private NumberPickerDialog valuePicker;
  private FloatPickerDialog piPicker;

  public ManualAddOxygenActivity() {

    super(R.layout.activity_add_blood_oxygen);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    bindViews();
    initData();
  }

  private void bindViews() {

    findViewById(R.id.panel_date).setOnClickListener(this);
    findViewById(R.id.panel_pi).setOnClickListener(this);
    findViewById(R.id.panel_oxygen).setOnClickListener(this);
    findViewById(R.id.panel_heart_rate).setOnClickListener(this);
    findViewById(R.id.button_next).setOnClickListener(this);

    dateText = (TextView) findViewById(R.id.text_value_date);
    oxygenText = (TextView) findViewById(R.id.text_value_oxygen);
    piText = (TextView) findViewById(R.id.text_value_pi);
    heartRateText = (TextView) findViewById(R.id.text_value_heart_rate);
    setNavigationTitle(getString(R.string.manual_record));
  }

  private void initData() {

    measureTime = DateTime.now();

    //init values
    oxygenValue = 94;
    piValue = 4.2;
    heartRateValue = 70;

    oxygenText.setText("" + oxygenValue);
    updatePiText();
    heartRateText.setText("" + heartRateValue);
    dateText.setText
        (DateTimeUtils.formatDateTimeMinutes(measureTime));
  }

  /**
   * Shared by initData and the PI picker so the PI label is always rendered the same way from
   * piValue.
   */
  final void updatePiText() {

    piText.setText(StringUtils.formatDouble(piValue, 1));
  }

  @Override public void onClick(View v) {

    switch (v.getId()) {
      case R.id.panel_date:
        showDatePicker();
        break;
      case R.id.panel_oxygen:
        showOxygenPicker();
        break;
      case R.id.panel_pi:
        showPiPicker();
        break;
      case R.id.panel_heart_rate:
        showHeartRatePicker();
        break;
      // The keys "oxygen_value", "pi_value", "heart_rate_value" and "measure_data_time" must match
      // what OxygenResultActivity reads; the time travels as a serializable Joda DateTime.
      case R.id.button_next:
        Intent intent = new Intent(getApplicationContext(),
            OxygenResultActivity.class);
        intent.putExtra("oxygen_value", oxygenValue);
        intent.putExtra("pi_value", piValue);
        intent.putExtra("heart_rate_value", heartRateValue);
        intent.putExtra("measure_data_time", measureTime);
        startActivity(intent);
        break;
    }
  }

  private void showDatePicker() {

    if (datePicker == null) {
      datePicker = new DateTimePickerDialog(this);
    }
    // Joda months run from 1 to 12, and the listener passes monthOfYear straight back into
    // DateTime, so the picker must report months in the same range.
    datePicker.setValues(measureTime.getYear(),
        measureTime.getMonthOfYear(),
        measureTime.getDayOfMonth(),
        measureTime.getHourOfDay(),
        measureTime.getMinuteOfHour(), true);

    datePicker.setListener(new DateTimeSetListener() {
      @Override public void onDateTimeSet(int year,
          int monthOfYear,
          int dayOfMonth,
          int hourOfDay,
          int minuteOfHour) {

        // Builds the time in the default time zone with seconds and milliseconds at zero.
        measureTime = new DateTime(year, monthOfYear,
            dayOfMonth, hourOfDay, minuteOfHour);
        dateText.setText
            (DateTimeUtils.formatDateTimeMinutes(measureTime));
      }

      @Override public void onCancel() {

      }
    });
    datePicker.show();
  }

  private void showOxygenPicker() {
    if (valuePicker == null) {
      valuePicker = new NumberPickerDialog(this);
    }
    // valuePicker is shared with the heart rate panel, so the title, 70 and 99, the current value
    // and the listener are all reset on every show. That way a selection lands in the field of the
    // panel that was tapped.
    valuePicker.setup(getString(R.string.oxygen_concentration), 70, 99, oxygenValue);

    valuePicker.setListener(new NumberSelectListener() {
      @Override public void onValueSelected(int value) {

        oxygenText.setText("" + value);
        oxygenValue = value;
      }

      @Override public void onCancel() {

      }
    });
    valuePicker.show();
  }

  private void showPiPicker() {
    if (piPicker == null) {
      piPicker = new FloatPickerDialog(this);
    }
    // Seeds the dialog with the current PI so repeated edits start from the last chosen value.
    piPicker.setValue(getString(R.string.activity_pi), piValue);

    piPicker.setListener(new DoubleSelectListener() {
      @Override public void onDoubleSelected(double value) {
        piValue = value;
        updatePiText();
      }
      @Override public void onCancel() {
      }
    });
    piPicker.show();
  }

  private void showHeartRatePicker() {

    if (valuePicker == null) {
      valuePicker = new NumberPickerDialog(this);
    }
    // The same shared dialog is reconfigured with 40 and 180 and the heart rate listener; without
    // replacing the listener, a choice here would overwrite the oxygen value.
    valuePicker.setup(getString(R.string.hear_rate),40, 180, heartRateValue);

    valuePicker.setListener(new NumberSelectListener() {
      @Override public void onValueSelected(int value) {

        heartRateText.setText("" + value);
        heartRateValue = value;
      }

      @Override public void onCancel() {

      }
    });
    valuePicker.show();
  }
}
