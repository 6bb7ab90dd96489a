package com.telberio.client.measure.bloodPressure;

/**
 * Connection and measurement steps; each step also stores which navigator parts are drawn
 * selected.
 */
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
    MeasureState(boolean value1, boolean value2, boolean value3, boolean value4, boolean value5)
    {
        // Parameters are mapped out of order: 1, 3, 5 are the lines; 2 and 4 are the icons.
        leftLineSelected = value1;
        middleLineSelected = value3;
        rightLineSelected = value5;
        bluetoothStateSelected = value2;
        measureStateSelected = value4;
    }
}
