/*
 * Compound view that inflates its own layout with a Bluetooth status icon, a title and a subtitle.
 * The measuring screen passes a MeasureState to setStatus, which swaps all three together.
 */
package com.telberio.client.measure.bloodOxygen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telberio.client.R;
import com.telberio.client.measure.bloodPressure.MeasureState;

public class BloodOxygenStatusView extends LinearLayout {

  private ImageView statusIcon;
  private TextView titleText;
  private TextView subtitleText;

  /**
   * The shorter constructors chain to the three-argument one, so inflation and view lookup happen
   * in one place however the view is created.
   */
  public BloodOxygenStatusView(Context context) {

    this(context, null);
  }

  public BloodOxygenStatusView(Context context, AttributeSet attrs) {

    this(context, attrs, 0);
  }

  public BloodOxygenStatusView(Context context, AttributeSet attrs, int defStyleAttr) {

    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_blood_oxygen_status, this);
    statusIcon = (ImageView) findViewById(R.id.icon_bt_status);
    titleText = (TextView) findViewById(R.id.text_status_title);
    subtitleText = (TextView) findViewById(R.id.text_status_subtitle);
  }

  /**
   * Each handled state sets the icon, title and subtitle together; a state without a case leaves
   * the previous content. The state must not be null, since switching on a null enum throws
   * NullPointerException.
   */
  public void setStatus(MeasureState state) {
    switch (state) {
      case NONE:
        statusIcon.setImageResource(R.drawable.check_bluetooth_state_icon);
        titleText.setText(R.string.detect_bluetooth);
        subtitleText.setText(R.string.detect_bluetooth_hint);
        break;
      case CONNECTING:
        statusIcon.setImageResource(R.drawable.check_bluetooth_state_icon02);
        titleText.setText(R.string.connecting_bluetooth_device);
        subtitleText.setText(R.string.connection_bluetooth_device_hint);
        break;
      case CONNECTED:
        statusIcon.setImageResource(R.drawable.check_bluetooth_state_connected);
        titleText.setText(R.string.bluetooth_connected);
        subtitleText.setText(R.string.bluetooth_connected_hint);
        break;
    }
  }
}
