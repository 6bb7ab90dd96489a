package com.easemob.easeui.model;

/**
 * EventBus message carrying the text shown in the doctor-change dialog.
 */
public class DoctorChangeEvent {
    private String content;

    public DoctorChangeEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
