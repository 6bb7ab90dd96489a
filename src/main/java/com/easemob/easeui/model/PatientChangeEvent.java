package com.easemob.easeui.model;

/**
 * EventBus message carrying the id handed to patientChange.
 */
public class PatientChangeEvent {
    private String patientId;

    public PatientChangeEvent(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientId() {
        return patientId;
    }


}
