/*
 * Listener the activity registers with BP5Service through registerCallback, covering connection
 * progress, state changes, status texts, pressure waves, the final reading and a locked
 * measurement.
 */
package com.telberio.client.measure.bloodPressure;

public interface MeasureCallback
{
    void onStatusText(String text);
    void onInfoText(String text);
    void onWarningText(String text);
    void onConnected();
    void onPressureTick(int time);
    void onPressureWave(int pressure, int[] values);
    void onMeasureResult(int[] values);
    void onMeasureLocked();
    void onConnecting();
    void onStartMeasure();
    void onStateChanged(MeasureState state);
}
