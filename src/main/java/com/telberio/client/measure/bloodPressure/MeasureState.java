/*
 * Stages of a measurement, each carrying five selection flags that MeasureNavigatorView.setState
 * copies onto its lines and icons: NONE and CONNECTING select only the left line, CONNECTED adds
 * the Bluetooth icon and middle line, and MEASUREING selects all five.
 */
package com.telberio.client.measure.bloodPressure;

public enum MeasureState
{
    NONE(true, false, false, false, false),
    CONNECTING(true, false, false, false, false),
    CONNECTED(true, true, true, false, false),
    MEASUREING(true, true, true, true, true);
    protected boolean leftLineSelected;
    protected boolean middleLineSelected;
    protected boolean rightLineSelected;
    protected boolean bluetoothStateSelected;
    protected boolean measureStateSelected;
    // Arguments in navigator order: left line, bluetooth icon, middle line, measure icon, right line
    MeasureState(boolean leftLine, boolean bluetoothState, boolean middleLine, boolean measureState, boolean rightLine)
    {
        leftLineSelected = leftLine;
        middleLineSelected = middleLine;
        rightLineSelected = rightLine;
        bluetoothStateSelected = bluetoothState;
        measureStateSelected = measureState;
    }
}
