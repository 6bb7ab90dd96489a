package com.telberio.client.measure.bloodOxygen;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ellelor.communication.control.Po3Control;
import com.ellelor.communication.control.PoProfile;
import com.ellelor.communication.manager.iHealthDevicesCallback;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.google.gson.Gson;
import com.telberio.client.measure.bloodPressure.MeasureState;
import com.telberio.client.model.OxygenDeviceData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 血氧蓝牙Service: finds and connects the PO3 oximeter through the device SDK, starts a
 * measurement, and hands battery, live samples and the result to every OxygenMeasureListener.
 */
public class PO3Service extends Service
{
    /**
     * Main looper, so every listener call is made on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Written on the main thread, and read directly in SDK callbacks that do not go through the
     * handler.
     */
    private volatile MeasureState state = MeasureState.NONE;
    private iHealthDevicesManager devicesManager;
    private int callbackId;
    private String deviceMac;

    private final iHealthDevicesCallback deviceCallback = new iHealthDevicesCallback()
    {
        @Override
        public void onScanDevice(final String mac, String deviceType)
        {
            // The first oximeter found while connecting wins. Setting deviceMac makes later scan
            // results ignored.
            if (state == MeasureState.CONNECTING && deviceMac == null)
            {
                deviceMac = mac;
                devicesManager.stopDiscovery();
                devicesManager.connectDevice("", mac);
            }
        }

        @Override
        public void onScanFinish()
        {
            // Nothing was found. Returning to NONE lets connectDevice scan again.
            if (state == MeasureState.CONNECTING && deviceMac == null)
            {
                setState(MeasureState.NONE);
            }
        }

        @Override
        public void onDeviceConnectionStateChange(String mac, String deviceType, int status)
        {
            if (status == iHealthDevicesManager.DEVICE_STATE_CONNECTED)
            {
                // A fresh connection asks for the battery and starts measuring straight away.
                setState(MeasureState.CONNECTED);
                Po3Control control = devicesManager.getPo3Control(mac);
                control.getBattery();
                control.startMeasure();
            }
            else if (status == iHealthDevicesManager.DEVICE_STATE_DISCONNECTED)
            {
                // Clearing the mac lets the next scan take any device.
                deviceMac = null;
                setState(MeasureState.NONE);
            }
        }

        @Override
        public void onDeviceNotify(String mac, String deviceType, final String action, final String content)
        {
            // Device data is parsed and delivered on the main thread.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    onDeviceData(action, content);
                }
            });
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();
        devicesManager = iHealthDevicesManager.getInstance();
        devicesManager.init(this);
        callbackId = devicesManager.registerClientCallback(deviceCallback);
        // Only PO3 events reach deviceCallback.
        devicesManager.addCallbackFilterForDeviceType(callbackId, iHealthDevicesManager.TYPE_PO3);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return new PO3ServiceBinder(this);
    }

    @Override
    public void onDestroy()
    {
        // A set mac means a device was picked, so it is dropped with the service.
        if (deviceMac != null)
        {
            devicesManager.disconnectDevice(deviceMac);
        }
        // After this the SDK no longer calls into this destroyed service.
        devicesManager.unRegisterClientCallback(callbackId);
        super.onDestroy();
    }

    public MeasureState getState()
    {
        return state;
    }

    /**
     * Looks for an oximeter and connects the first one found, which then starts measuring; a
     * connected oximeter starts its next measurement.
     */
    public void connectDevice()
    {
        // While connecting or measuring the call is ignored, so repeated calls don't stack scans.
        if (state == MeasureState.NONE)
        {
            setState(MeasureState.CONNECTING);
            devicesManager.startDiscovery();
        }
        else if (state == MeasureState.CONNECTED && deviceMac != null)
        {
            // Already connected: a new measurement starts on the same device, without a scan.
            devicesManager.getPo3Control(deviceMac).startMeasure();
        }
    }

    private void setState(final MeasureState newState)
    {
        // getState sees the new value at once. Listeners hear of it later, on the main thread.
        state = newState;
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The list is read when the post runs, so listeners added in between are told too.
                for (OxygenMeasureListener listener : PO3ServiceManager.getInstance(PO3Service.this).getCallbacks())
                {
                    listener.onStateChanged(newState);
                }
            }
        });
    }

    private void onDeviceData(String action, String content)
    {
        try
        {
            if (PoProfile.ACTION_BATTERY_PO.equals(action))
            {
                int battery = new JSONObject(content).getInt(PoProfile.BATTERY_PO);
                for (OxygenMeasureListener listener : PO3ServiceManager.getInstance(this).getCallbacks())
                {
                    listener.onBatteryLevel(battery);
                }
            }
            else if (PoProfile.ACTION_LIVEDA_PO.equals(action))
            {
                OxygenDeviceData data = gson.fromJson(content, OxygenDeviceData.class);
                // The first live sample of a measurement announces the start once. Later samples
                // only update.
                boolean started = state != MeasureState.MEASUREING;
                // Set directly, not through setState, since this loop already tells the listeners.
                state = MeasureState.MEASUREING;
                for (OxygenMeasureListener listener : PO3ServiceManager.getInstance(this).getCallbacks())
                {
                    if (started)
                    {
                        listener.onStateChanged(state);
                        listener.onMeasureStart();
                    }
                    listener.onDataUpdated(data);
                }
            }
            else if (PoProfile.ACTION_RESULTDATA_PO.equals(action))
            {
                OxygenDeviceData data = gson.fromJson(content, OxygenDeviceData.class);
                // Listeners get no onStateChanged here. onMeasureFinished stands for the change.
                state = MeasureState.CONNECTED;
                for (OxygenMeasureListener listener : PO3ServiceManager.getInstance(this).getCallbacks())
                {
                    listener.onMeasureFinished(data);
                }
            }
            else if (PoProfile.ACTION_ERROR_PO.equals(action))
            {
                for (OxygenMeasureListener listener : PO3ServiceManager.getInstance(this).getCallbacks())
                {
                    // Any error action is reported as a removed finger, and the state is left as
                    // it is.
                    listener.onFingerRemoved();
                }
            }
        }
        catch (JSONException e)
        {
            // Only the battery parse throws JSONException. A Gson parse failure is unchecked and
            // is not caught here.
            e.printStackTrace();
        }
    }
}
