/*
 * Gson-mapped blood pressure reading with systolic and diastolic values, heart rate, test time,
 * device and memo, extending the calendar library's DataModel.
 */
package com.telberio.common.model;

import com.google.gson.annotations.Expose;
import com.wefika.calendar.data.DataModel;

import java.util.Date;

public class BloodPressureData extends DataModel {
    @Expose public long id;
    @Expose public int status;
    @Expose public Date test_time;
    @Expose public int systolic;
    @Expose public String test_device;
    @Expose public int heart_rate;
    @Expose public int diastolic;
    @Expose public String memo;
    @Expose public String test_type;
    @Expose public int rate_status;
}
