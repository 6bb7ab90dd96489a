package com.telberio.client.measure.bloodPressure;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.telberio.client.R;
import com.telberio.common.prefs.PreferenceHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import brivaza.android.sdk.BP.bluetooth.BPCommManager;
import brivaza.android.sdk.BP.bluetooth.BPControl;
import brivaza.android.sdk.BP.observer.bluetooth.Interface_Observer_Bluetooth;

/**
 * Bound service for the BP5 cuff: finds the paired cuff, connects it through the blood-pressure
 * SDK and passes the SDK's events on to the registered MeasureCallbacks. The SDK's client id and
 * secret are the manifest's meta-data BP_CLIENT_ID and BP_CLIENT_SECRET.
 */
public class BP5Service extends Service implements Interface_Observer_Bluetooth
{
    /**
     * Indexed by the SDK's error code. Codes from the array's length upward fall back to
     * bp5_error_default. Codes 7 to 10 never reach this table.
     */
    private static final int[] ERROR_TEXTS = {R.string.bp5_error_0, R.string.bp5_error_1, R.string.bp5_error_2,
            R.string.bp5_error_3, R.string.bp5_error_4, R.string.bp5_error_5, R.string.bp5_error_6,
            R.string.bp5_error_7, R.string.bp5_error_8, R.string.bp5_error_9, R.string.bp5_error_10,
            R.string.bp5_error_11, R.string.bp5_error_12, R.string.bp5_error_13, R.string.bp5_error_14,
            R.string.bp5_error_15};

    /**
     * Callbacks are walked on the handler thread and in SDK events while screens may register or
     * unregister on the main thread. A copy-on-write list iterates over a snapshot, so a change
     * during a walk does not throw.
     */
    private final List<MeasureCallback> callbacks = new CopyOnWriteArrayList<MeasureCallback>();
    /**
     * Written on the handler thread and by screen calls, and read by screens, so it is volatile.
     */
    private volatile MeasureState state = MeasureState.NONE;
    // the SDK's controller needs a Looper thread: it is built and answers its status messages here
    private HandlerThread thread;
    private Handler handler;
    /**
     * Set on the handler thread and cleared from other threads. Callers copy it into a local
     * first, so a clear between the null check and the use does no harm.
     */
    private volatile BPControl control;

    @Override
    public void onCreate()
    {
        super.onCreate();
        thread = new HandlerThread("BP5");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return new BP5Binder(this);
    }

    @Override
    public void onDestroy()
    {
        stopBP5Device();
        // Quitting drops any runnables still queued, so a start or stop posted just before this
        // never runs.
        thread.quit();
        super.onDestroy();
    }

    public void registerCallback(MeasureCallback callback)
    {
        callbacks.add(callback);
    }

    public void unRegisterCallback(MeasureCallback callback)
    {
        callbacks.remove(callback);
    }

    public MeasureState getState()
    {
        return state;
    }

    public boolean isRunning()
    {
        return state == MeasureState.MEASUREING;
    }

    /** The screen is away: a cuff that is not measuring is let go; the screen connects again on return. */
    public void onPause()
    {
        if (state == MeasureState.CONNECTED)
        {
            stopBP5Device();
        }
    }

    public void onResume()
    {
    }

    public void connectDevice()
    {
        // The state change and onConnecting happen on the caller's thread before the search
        // starts. The search itself runs on the handler thread.
        setState(MeasureState.CONNECTING);
        for (MeasureCallback callback : callbacks)
        {
            callback.onConnecting();
        }
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Only bonded devices are searched. The first one whose name contains "BP5" and
                // whose connection gives a controller wins.
                for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices())
                {
                    if (device.getName() != null && device.getName().contains("BP5"))
                    {
                        new BPCommManager(BP5Service.this, PreferenceHelper.getInstance(BP5Service.this)
                                .getString("KEY_MOBILE", "")).startConnect(device);
                        // The controller is looked up in the SDK's map of connected devices. If
                        // none is there, the loop tries the next bonded device.
                        control = (BPControl) BPCommManager.mapBPDeviceConnected.get(device);
                        if (control != null)
                        {
                            // Attaching makes the SDK deliver the msg* events below to this
                            // service.
                            control.controlSubject.attach(BP5Service.this);
                            setState(MeasureState.CONNECTED);
                            for (MeasureCallback callback : callbacks)
                            {
                                callback.onConnected();
                            }
                            return;
                        }
                    }
                }
                // No cuff connected: the state goes back to NONE and the screens get the Bluetooth
                // hint.
                setState(MeasureState.NONE);
                statusText(getString(R.string.detect_bluetooth_hint));
            }
        });
    }

    /** Asks the SDK to measure; it first checks the client's licence (msgUserStatus). */
    public void startMeasure()
    {
        // Kept in a local because stopBP5Device or msgPowerOff may clear the field before the
        // posted runnable runs.
        final BPControl bpControl = control;
        if (bpControl == null)
        {
            return;
        }
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // If the package lookup fails or the meta-data is missing, the id and secret are
                // sent as empty strings.
                Bundle meta = null;
                try
                {
                    meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();
                }
                bpControl.start(BP5Service.this, meta == null ? "" : meta.getString("BP_CLIENT_ID", ""),
                        meta == null ? "" : meta.getString("BP_CLIENT_SECRET", ""));
            }
        });
    }

    public void stopMeasure()
    {
        final BPControl bpControl = control;
        if (bpControl == null)
        {
            return;
        }
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                bpControl.InterruptMeasure();
            }
        });
        // The state is set back before the interrupt itself runs on the handler thread.
        setState(MeasureState.CONNECTED);
    }

    /** Ends the link to the cuff. */
    public void stopBP5Device()
    {
        // The field is cleared first, so later start and stop calls return early. A second call
        // finds null and notifies nobody.
        BPControl bpControl = control;
        control = null;
        if (bpControl != null)
        {
            bpControl.stop();
            setState(MeasureState.NONE);
        }
    }

    private void setState(MeasureState newState)
    {
        state = newState;
        for (MeasureCallback callback : callbacks)
        {
            callback.onStateChanged(newState);
        }
    }

    private void statusText(String text)
    {
        for (MeasureCallback callback : callbacks)
        {
            callback.onStatusText(text);
        }
    }

    @Override
    public void msgUserStatus(int status)
    {
        // 1 to 4: authorised, the SDK starts the cuff; otherwise nothing is measured
        if (status >= 1 && status <= 4)
        {
            // MEASUREING is set only here, once the status is authorised. Otherwise the state
            // stays as it was.
            setState(MeasureState.MEASUREING);
            for (MeasureCallback callback : callbacks)
            {
                callback.onStartMeasure();
            }
        }
        else
        {
            statusText(getString(R.string.bp5_not_authorised, status));
        }
    }

    @Override
    public void msgZeroIng()
    {
        for (MeasureCallback callback : callbacks)
        {
            callback.onInfoText(getString(R.string.bp5_zeroing));
        }
    }

    @Override
    public void msgPressure(int pressure)
    {
        for (MeasureCallback callback : callbacks)
        {
            callback.onPressureTick(pressure);
        }
    }

    @Override
    public void msgMeasure(int pressure, int[] wave, boolean heartBeat)
    {
        for (MeasureCallback callback : callbacks)
        {
            callback.onPressureWave(pressure, wave);
        }
    }

    /** result: systolic above the diastolic, diastolic, pulse, irregular heart beat */
    @Override
    public void msgResult(int[] result)
    {
        // A result, like an error, leaves the cuff CONNECTED, so it can measure again without
        // reconnecting.
        setState(MeasureState.CONNECTED);
        for (MeasureCallback callback : callbacks)
        {
            callback.onMeasureResult(result);
        }
    }

    @Override
    public void msgError(int errorCode)
    {
        setState(MeasureState.CONNECTED);
        // 7 to 10 are faults of the cuff itself (memory, parameters, processor, span)
        if (errorCode >= 7 && errorCode <= 10)
        {
            for (MeasureCallback callback : callbacks)
            {
                callback.onMeasureLocked();
            }
        }
        else
        {
            // For example, code 3 shows bp5_error_3, and code 20 shows bp5_error_default.
            statusText(getString(errorCode < ERROR_TEXTS.length ? ERROR_TEXTS[errorCode] : R.string.bp5_error_default));
        }
    }

    @Override
    public void msgPowerOff()
    {
        // The cuff switched itself off, so the controller is dropped without stop(). connectDevice
        // must be called again.
        control = null;
        setState(MeasureState.NONE);
        for (MeasureCallback callback : callbacks)
        {
            callback.onWarningText(getString(R.string.error_for_power_off));
        }
    }

    @Override
    public void msgZeroOver()
    {
    }

    @Override
    public void msgAngle(int angle)
    {
    }

    @Override
    public void msgInden()
    {
    }

    @Override
    public void msgBattery(int level)
    {
    }
}
