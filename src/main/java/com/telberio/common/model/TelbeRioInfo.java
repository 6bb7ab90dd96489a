/*
 * Gson-mapped pair of an introduction text and a phone number.
 */
package com.telberio.common.model;

import com.google.gson.annotations.Expose;

public class TelbeRioInfo {
    @Expose public String intro;
    @Expose public String phone;
}
