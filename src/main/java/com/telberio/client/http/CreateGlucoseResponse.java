package com.telberio.client.http;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * Server echo of a created glucose record. Gson fills the private fields directly, so the setters
 * are not needed for parsing.
 */
public class CreateGlucoseResponse {
    @Expose
    private int id;
    @Expose
    private int patient;
    @Expose
    private String test_time;
    @Expose
    private int time_point;
    @Expose
    private String test_type;
    @Expose
    private float value;
    @Expose
    private String test_device;
    @Expose
    private String memo;
    @Expose
    private String level;
    @Expose
    private String color;
    /**
     * Typed as Date, so parsing depends on the Gson date format configured for the request.
     */
    @Expose
    private Date create_time;

    public void setId(int id) {
        this.id = id;
    }

    public void setPatient(int patient) {
        this.patient = patient;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public void setTime_point(int time_point) {
        this.time_point = time_point;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }

    /**
     * Takes an int though the field is a float, so a fractional value cannot be set through this
     * setter.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public void setTest_device(String test_device) {
        this.test_device = test_device;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public int getId() {
        return id;
    }

    public int getPatient() {
        return patient;
    }

    public String getTest_time() {
        return test_time;
    }

    public int getTime_point() {
        return time_point;
    }

    public String getTest_type() {
        return test_type;
    }

    public float getValue() {
        return value;
    }

    /**
     * Returns Object even though the field is a String; callers must cast.
     */
    public Object getTest_device() {
        return test_device;
    }

    public Object getMemo() {
        return memo;
    }

    public String getLevel() {
        return level;
    }

    public String getColor() {
        return color;
    }

    public Date getCreate_time() {
        return create_time;
    }
}
