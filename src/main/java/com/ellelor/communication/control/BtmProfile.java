/*
 * Keys for thermometer results: action names end in _btm, and the temperature is offered under one
 * general key and two unit-specific keys.
 */
package com.ellelor.communication.control;

public class BtmProfile {

    // common key
    public static final String BTM_BATTERY = "battery";
    public static final String BTM_TEMPERATURE = "temperature";
    public static final String BTM_TEMPERATURE_CELSIUS = "temperature_Celsius";
    public static final String BTM_TEMPERATURE_FAHRENHEIT = "temperature_Fahrenheit";

    // action key
    public static final String ACTION_BTM_BATTERY = "battery_btm";
    public static final String ACTION_BTM_TEMPERATURE = "temperature_btm";


}
