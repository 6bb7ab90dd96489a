package com.telberio.common.model;

import com.google.gson.annotations.Expose;
import com.wefika.calendar.data.DataModel;

import java.util.Date;

/**
 * One blood oxygen record: saturation (spo2), pulse rate (bmp) and perfusion index (pi); status 0
 * is a normal reading, 1 an abnormal one.
 */
public class OxygenData extends DataModel {
    /**
     * No setter: only Gson sets the id.
     */
    @Expose
    private long id;
    @Expose
    private int spo2;
    @Expose
    private int bmp;
    @Expose
    private double pi;
    /**
     * A record without a status key is left at 0, which reads as normal.
     */
    @Expose
    private int status;
    /**
     * Gson parses this with the date format it was built with.
     */
    @Expose
    private Date test_time;
    @Expose
    private String memo;

    public long getId() {
        return id;
    }

    public int getSpo2() {
        return spo2;
    }

    public void setSpo2(int spo2) {
        this.spo2 = spo2;
    }

    public int getBmp() {
        return bmp;
    }

    public void setBmp(int bmp) {
        this.bmp = bmp;
    }

    public double getPi() {
        return pi;
    }

    public void setPi(double pi) {
        this.pi = pi;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getTest_time() {
        return test_time;
    }

    public void setTest_time(Date test_time) {
        this.test_time = test_time;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
