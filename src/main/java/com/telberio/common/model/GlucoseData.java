package com.telberio.common.model;

import com.google.gson.annotations.Expose;
import com.wefika.calendar.data.DataModel;

import java.util.Date;

/**
 * Gson fills these fields from JSON keys with the same snake_case names. The level and color
 * strings can be turned back into a GlucoseLevel with the lookups in that enum.
 */
public class GlucoseData extends DataModel {
    @Expose
    public long id;
    @Expose
    public float value;
    @Expose
    public long time_point;
    @Expose
    public Date create_time;
    @Expose
    public Date test_time;
    @Expose
    public String memo;
    @Expose
    public String test_device;
    @Expose
    public String test_type;
    @Expose
    public String level;
    @Expose
    public String color;
}
