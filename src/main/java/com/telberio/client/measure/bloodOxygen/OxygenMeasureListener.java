/*
 * Callbacks a blood-oxygen measurement source delivers to its registered listener;
 * OxygenDataActivity reacts to data updates, the finished result and the NONE state.
 */
package com.telberio.client.measure.bloodOxygen;

import com.telberio.client.measure.bloodPressure.MeasureState;
import com.telberio.client.model.OxygenDeviceData;

/**
 * 血氧测量回调
 */
public interface OxygenMeasureListener
{
    void onMeasureStart();
    void onBatteryLevel(int batteryLevel);
    void onStateChanged(MeasureState state);
    void onDataUpdated(OxygenDeviceData oxygenDeviceData);
    void onFingerRemoved();
    void onMeasureFinished(OxygenDeviceData oxygenDeviceData);
}
