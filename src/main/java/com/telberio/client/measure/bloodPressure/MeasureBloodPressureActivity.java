/*
 * Screen that runs a blood pressure measurement over Bluetooth: it binds to BP5Service, first
 * asking for Bluetooth to be switched on when needed, registers itself as the service's
 * MeasureCallback, and mirrors the service state in the connect animation, pressure wave,
 * navigator and start button. Every UI change from a callback is posted through runOnUiThread, so
 * callbacks can come from any thread. A finished reading is held in three fields and opens the
 * result page at once if the screen is started, otherwise through refreshUi on the next onStart.
 * onStart and onStop forward resume and pause to the service, and onDestroy unregisters and
 * unbinds.
 */
package com.telberio.client.measure.bloodPressure;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telberio.client.R;
import com.telberio.client.measure.glucose.ManualAddBPActivity;
import com.telberio.client.model.MeasureType;
import com.telberio.client.widget.BluetoothConnectView;
import com.telberio.common.BaseNavigationActivity;
import com.galdarel.zkyutils.utils.LogUtils;

public class MeasureBloodPressureActivity extends BaseNavigationActivity implements View.OnClickListener, MeasureCallback
{
    PressureView pressureView;
    BluetoothConnectView connectView;
    TextView statusText;
    Button measureButton;
    BP5Service service;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Holds the reading from onMeasureResult until the result page opens; zero means none is
     * pending, and openResultPage zeroes all three.
     */
    private int sbpValue;
    private int dbpValue;
    private int heartRateValue;
    /**
     * True from onStart to onStop; onMeasureResult opens the result page only while it is set.
     */
    private boolean resumed;
    MeasureNavigatorView navigatorView;

    public MeasureBloodPressureActivity()
    {
        super(R.layout.activity_measure_blood_pressure);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setNavigationTitle(getString(R.string.measure_blood_pressure));
        setRightButton(R.mipmap.blood_pressure_history_icon_selector, this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter==null)
        {
            // Without an adapter the views are never looked up, and onStart leaves them alone;
            // the entry by hand still opens.
            return;
        }

        pressureView = (PressureView) findViewById(R.id.average_pressure_text);
        connectView = (BluetoothConnectView) findViewById(R.id.blue_tooth_image);
        statusText = (TextView) findViewById(R.id.measure_blood_pressure_text);
        measureButton = (Button) findViewById(R.id.start_measure_button);
        navigatorView = (MeasureNavigatorView) findViewById(R.id.measure_navigator_view);
        // Only the start button gets its listener here; setRightButton above was already passed
        // this activity as its listener.
        measureButton.setOnClickListener(this);
    }

    @Override
    protected void onStart()
    {
        resumed = true;
        if(bluetoothAdapter!=null)
            refreshUi();
        // service is non-null only after onServiceConnected, so the first onStart skips this and
        // refreshUi starts the bind instead.
        if(service!=null)
        {
            service.onResume();
        }
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        resumed =false;
        if(service!=null)
        {
            service.onPause();
        }
        super.onStop();
    }

    /**
     * Brings the screen in line with the stored reading and the service. A complete reading opens
     * the result page; otherwise the pressure view is reset and hidden behind the connect view, a
     * missing service is bound (after asking to enable Bluetooth if it is off), a NONE service
     * reconnects, and CONNECTED or MEASUREING restore their status text. CONNECTING changes
     * nothing more.
     */
    private void refreshUi()
    {
        // All three values must be positive; a reading of 120, 80 and 72 stored while the screen
        // was stopped opens the result page here on the next onStart.
        if(dbpValue>0 && sbpValue>0 && heartRateValue>0)
        {
            openResultPage();
        }
        else
        {
            pressureView.reset();
            pressureView.setVisibility(View.GONE);
            connectView.setVisibility(View.VISIBLE);
            if(service == null)//service为空时进行服务绑定
            {
                connectView.startAnimation();
                if(!bluetoothAdapter.isEnabled())
                {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Request code 1 comes back to onActivityResult, which binds only if the user
                    // switched Bluetooth on.
                    startActivityForResult(enableBtIntent, 1);
                }
                else
                {
                    Intent intent = new Intent(getApplicationContext(), BP5Service.class);
                    // BIND_AUTO_CREATE creates the service if needed; the service arrives later in
                    // onServiceConnected, which registers this activity and connects.
                    this.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                }
            }
            else if(service.getState() == MeasureState.NONE)//未连接
            {
                connectView.startAnimation();
                // A bound service with no connection is told to connect again.
                service.connectDevice();
            }
            else if(service.getState() == MeasureState.CONNECTED)
            {
                statusText.setText(R.string.ble_connect_success_text);
            }
            else if(service.getState() == MeasureState.MEASUREING)
            {
                statusText.setText(R.string.blood_pressure_measuring);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering before the unbind stops the service from calling back into a destroyed
        // activity.
        if(service!=null)
        {
            service.unRegisterCallback(this);
        }
        super.onDestroy();
        // unbindService throws IllegalArgumentException when this activity never bound, as when
        // the adapter is missing or Bluetooth was refused; the catch absorbs that and leaves
        // service as it was.
        try
        {
            unbindService(serviceConnection);
            service = null;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * One connection object is used for both bind calls, so unbindService in onDestroy releases
     * whichever bind happened.
     */
    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // The cast requires the service's onBind to return a BP5Binder; any other binder
            // throws ClassCastException here.
            MeasureBloodPressureActivity.this.service = ((BP5Binder) service).getService();//获取服务
            MeasureBloodPressureActivity.this.service.registerCallback(MeasureBloodPressureActivity.this);
            // Connection progress then arrives through the callbacks just registered.
            MeasureBloodPressureActivity.this.service.connectDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            LogUtils.log("BP5", "onServiceDisconnected");
            // Here service means the activity's field, since this method has no parameter of that
            // name; clearing it makes the next refreshUi bind again.
            service.unRegisterCallback(MeasureBloodPressureActivity.this);
            service = null;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1)
        {
            if(resultCode==Activity.RESULT_OK)
            {
                Intent intent = new Intent(getApplicationContext(), BP5Service.class);
                this.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            }
            else
            {
                // With Bluetooth refused nothing is bound, so the animation stops and the
                // power-off text stays until the next onStart asks again.
                statusText.setText(R.string.error_for_power_off);
                connectView.setVisibility(View.VISIBLE);
                connectView.stopAnimation();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.right_button:
                startActivity(new Intent(getApplicationContext(), ManualAddBPActivity.class));
                break;
            case R.id.start_measure_button:
                // Clicks do nothing until the service is bound; after that the button toggles on
                // isRunning and its label shows the other action.
                if(service!=null)
                {
                    if(service.isRunning())
                    {
                        service.stopMeasure();
                        measureButton.setText(R.string.start_measure_text);
                    }
                    else
                    {
                        service.startMeasure();
                        measureButton.setText(R.string.measuring_pressure_text);
                    }
                }
                break;
        }
    }

    @Override
    public void onStatusText(final String text)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                statusText.setText(text);
                // Any status text also puts the button label back to start.
                measureButton.setText(R.string.start_measure_text);
            }
        });
    }
    @Override
    public void onInfoText(final String text)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                statusText.setText(text);
            }
        });
    }

    @Override
    public void onWarningText(final String text)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                statusText.setText(text);
            }
        });
    }
    @Override
    public void onConnected()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Re-enables the button that onMeasureLocked disables.
                measureButton.setEnabled(true);
                connectView.showConnected();
                statusText.setText(R.string.ble_connect_success_text);
            }
        });
    }

    @Override
    public void onPressureTick(int pressureValue)
    {

    }

    @Override
    public void onPressureWave(final int pressureValue, final int[] values)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Each wave batch hides the connect view and hands the samples to the pressure
                // view, which scrolls them in on its own timer.
                pressureView.setVisibility(View.VISIBLE);
                connectView.setVisibility(View.GONE);
                pressureView.updateData(pressureValue, values);
            }
        });
    }

    @Override
    public void onMeasureResult(final int[] values)
    {
        service.stopBP5Device();

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                measureButton.setText(R.string.start_measure_text);
            }
        });
        // values must hold at least three entries; indexes 0, 1 and 2 go to sbpValue, dbpValue and
        // heartRateValue.
        sbpValue = values[0];
        dbpValue = values[1];
        heartRateValue = values[2];
        // While the screen is stopped, the reading waits in the fields, and refreshUi opens it on
        // the next onStart.
        if(resumed)
            openResultPage();
    }

    private void openResultPage()
    {
        Intent intent = new Intent(getApplication(), BloodPressureResultActivity.class);
        intent.putExtra("sbp_value", sbpValue + dbpValue);
        intent.putExtra("dbp_value", dbpValue);
        intent.putExtra("heart_rate_value", heartRateValue);
        intent.putExtra("measure_type", MeasureType.AUTO);
        startActivity(intent);
        // Zeroing makes the positive check in refreshUi fail, so one reading opens the result page
        // only once.
        sbpValue = 0;
        dbpValue = 0;
        heartRateValue = 0;
    }

    @Override
    public void onMeasureLocked()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                statusText.setText(R.string.pressure_sensor_error);
                measureButton.setText(R.string.start_measure_text);
                // The button stays disabled until onConnected enables it.
                measureButton.setEnabled(false);
            }
        });
    }

    @Override
    public void onConnecting()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                statusText.setText(R.string.ble_connecting_text);
            }
        });
    }

    @Override
    public void onStartMeasure()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d("BP5", "onStartMeasure:");
                statusText.setText(R.string.blood_pressure_measuring);
            }
        });
    }

    @Override
    public void onStateChanged(final MeasureState state)
    {
        Log.d("BP5", "state:" + state);
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                navigatorView.setState(state);
                // The navigator follows the state's flags, and only MEASUREING gets the animated
                // button background.
                if(state == MeasureState.MEASUREING)
                {
                    measureButton.setBackgroundResource(R.drawable.measure_button_bg_animate);
                }
                else
                {
                    measureButton.setBackgroundResource(R.drawable.circle_blue_bg_selector);
                }
                // The right button shows only in NONE, and both navigation buttons hide while
                // measuring, which matches onBackPressed ignoring back in that state.
                switch(state)
                {
                    case NONE:
                        connectView.setVisibility(View.VISIBLE);
                        connectView.startAnimation();
                        pressureView.setVisibility(View.GONE);
                        setRightButtonVisibility(true);
                        setLeftButtonVisibility(true);
                        break;
                    case CONNECTED:
                        connectView.setVisibility(View.VISIBLE);
                        connectView.showConnected();
                        pressureView.setVisibility(View.GONE);
                        setRightButtonVisibility(false);
                        setLeftButtonVisibility(true);
                        statusText.setText(R.string.ble_connect_success_text);
                        break;
                    case MEASUREING:
                        connectView.setVisibility(View.GONE);
                        pressureView.reset();
                        pressureView.setVisibility(View.VISIBLE);
                        setRightButtonVisibility(false);
                        setLeftButtonVisibility(false);
                        statusText.setText(R.string.blood_pressure_measuring);
                        break;
                    // CONNECTING, like any other state not listed, leaves the views as they are.
                    case CONNECTING:
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Back is ignored only while measuring; in every other state, or before the service is
        // bound, the screen closes as usual.
        if(service!=null && service.getState() == MeasureState.MEASUREING)
            return ;
        super.onBackPressed();
    }
}
