/*
 * Plain data holder for one device reading: PI, blood oxygen, pulse strength, pulse rate and a
 * list of pulse wave samples. Every field carries @Expose, so a Gson instance built to honour that
 * annotation reads and writes all five under their own field names.
 */
package com.telberio.client.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OxygenDeviceData {
    @Expose
    private double PI;

    @Expose
    private int bloodOxygen;

    @Expose
    private int pulseStrength;

    @Expose
    private int pulseRate;

    /**
     * The setter keeps the caller's list reference as given; null is accepted and is then returned
     * by getPulseWave.
     */
    @Expose
    private List<Integer> pulseWave;

    public double getPI() {
        return PI;
    }

    public void setPI(double PI) {
        this.PI = PI;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public int getPulseStrength() {
        return pulseStrength;
    }

    public void setPulseStrength(int pulseStrength) {
        this.pulseStrength = pulseStrength;
    }

    public int getPulseRate() {
        return pulseRate;
    }

    public void setPulseRate(int pulseRate) {
        this.pulseRate = pulseRate;
    }

    public List<Integer> getPulseWave() {
        return pulseWave;
    }

    public void setPulseWave(List<Integer> pulseWave) {
        this.pulseWave = pulseWave;
    }
}
