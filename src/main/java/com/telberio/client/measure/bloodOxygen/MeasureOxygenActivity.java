/*
 * Screen that measures blood oxygen over Bluetooth. onCreate binds the views and the
 * PO3ServiceManager only when the device has a Bluetooth adapter. Once the service exists, onStart
 * registers this activity as a callback, shows the service's state and asks it to connect. State
 * callbacks drive the navigator, status and connect views and the hint text, while battery reports
 * reveal the battery view and a low-battery popup. A data update opens OxygenDataActivity, and
 * onDestroy releases the manager.
 */
package com.telberio.client.measure.bloodOxygen;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telberio.client.R;
import com.telberio.client.measure.bloodPressure.MeasureNavigatorView;
import com.telberio.client.measure.bloodPressure.MeasureState;
import com.telberio.client.model.OxygenDeviceData;
import com.telberio.client.widget.BluetoothConnectView;
import com.telberio.client.widget.DropDownPopup;
import com.telberio.common.BaseNavigationActivity;
import com.galdarel.zkyutils.utils.LogUtils;

public class MeasureOxygenActivity extends BaseNavigationActivity implements View.OnClickListener,
    OxygenMeasureListener {

  private BluetoothAdapter bluetoothAdapter;
  private BluetoothConnectView connectView;
  private OximeterBatteryLevelView batteryView;
  private BloodOxygenStatusView statusView;

  private MeasureNavigatorView navigatorView;
  private TextView hintText;
  private DropDownPopup batteryPopup;

  public MeasureOxygenActivity() {
    super(R.layout.activity_measure_blood_oxygen);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setNavigationTitle(getString(R.string.measure_page_submit_oxgen));
    setRightButton(R.drawable.vector_plus, this);
    // getDefaultAdapter returns null on devices without Bluetooth, in which case no views are
    // bound and no service binding is made.
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter != null) {
      bindViews();
      // Shows the disconnected layout before any service state arrives.
      onStateChanged(MeasureState.NONE);
      //NOw bind to service
      PO3ServiceManager.getInstance(getApplicationContext())
          .bind(this);
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // The service may not be bound yet when the activity starts, so callback registration and
    // connecting happen only when getService returns non-null.
    if (PO3ServiceManager.getInstance(getApplicationContext()).getService() != null) {
      //now add callback to update screen
      PO3ServiceManager.getInstance(getApplicationContext()).addCallback(this);
      onStateChanged(PO3ServiceManager.getInstance(getApplicationContext()).getService().getState());
      PO3ServiceManager.getInstance(getApplicationContext()).getService().connectDevice();
    }
  }

  private void bindViews() {

    batteryView = (OximeterBatteryLevelView) findViewById(R.id.view_battery_level);
    statusView = (BloodOxygenStatusView) findViewById(R.id.panel_status);
    connectView = (BluetoothConnectView) findViewById(R.id.view_connect_bt_device);
    hintText = (TextView) findViewById(R.id.text_operation_hint);
    navigatorView = (MeasureNavigatorView) findViewById(R.id.view_navigator);

    // INVISIBLE rather than GONE keeps its space in the layout, so the surrounding views stay put
    // when it appears.
    batteryView.setVisibility(View.INVISIBLE);
  }

  @Override protected void onDestroy() {

    PO3ServiceManager.getInstance(getApplicationContext()).release();
    super.onDestroy();
  }

  @Override public void onDataUpdated(OxygenDeviceData deviceData) {

    // Removes this activity from the manager's callbacks, then opens the data screen.
    PO3ServiceManager.getInstance(getApplicationContext()).removeCallback(this);
    Intent intent = new Intent(getApplication(), OxygenDataActivity.class);
    startActivity(intent);
  }

  @Override public void onMeasureFinished(OxygenDeviceData deviceData) {

  }

  @Override public void onBatteryLevel(int batteryLevel) {

    // The battery view stays hidden until the first battery level arrives.
    batteryView.setVisibility(View.VISIBLE);
    batteryView.setBatteryLevel(batteryLevel);
    updateBatteryWarning(batteryLevel);
  }

  /**
   * A level at or below 10 toggles the popup anchored to the battery view, creating the popup on
   * first need; any higher level dismisses it. For example, 10 toggles it and 11 dismisses it.
   */
  private void updateBatteryWarning(int batteryLevel) {

    if (batteryLevel <= 10) {
      if (batteryPopup == null) {
        batteryPopup = new DropDownPopup(getApplicationContext());
      }
      batteryPopup.toggle(batteryView);
    } else {
      dismissBatteryPopup();
    }
  }

  private void dismissBatteryPopup() {

    if (batteryPopup != null) {
      batteryPopup.dismiss();
    }
  }

  /**
   * The right button, which opens manual entry, is shown in every state except CONNECTED. The
   * finger hint is set only while connected and is cleared otherwise.
   */
  @Override public void onStateChanged(MeasureState state) {
    LogUtils.log("sfdf", "set state:" + state);
    navigatorView.setState(state);
    statusView.setStatus(state);
    connectView.setStatus(state);
    setRightButtonVisibility(state != MeasureState.CONNECTED);
    if (state == MeasureState.CONNECTED) {
      hintText.setText(R.string.point_finger_into_oximeter);
    } else {
      hintText.setText("");
    }
    // No battery level applies before a connection exists, so the view is hidden and any warning
    // popup is closed. CONNECTED leaves both for onBatteryLevel to show.
    if (state == MeasureState.NONE
        || state == MeasureState.CONNECTING) {
      batteryView.setVisibility(View.INVISIBLE);
      dismissBatteryPopup();
    }
  }

  /**
   * Asks the bound service to connect again; nothing happens while no service is bound.
   */
  @Override public void onMeasureStart() {
    if (PO3ServiceManager.getInstance(getApplicationContext()).getService() != null) {
      PO3ServiceManager.getInstance(getApplicationContext()).getService().connectDevice();
    }
  }

  @Override public void onFingerRemoved() {
    // ask the user to turn Bluetooth on
    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
  }

  @Override public void onClick(View v) {
    switch (v.getId()){
      case R.id.right_button:
        startActivity(new Intent(getApplicationContext(), ManualAddOxygenActivity.class));
        break;
    }
  }
}
