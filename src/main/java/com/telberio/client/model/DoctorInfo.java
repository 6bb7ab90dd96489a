package com.telberio.client.model;

import com.google.gson.annotations.Expose;

/**
 * The patient's own doctor, as GET /api/patient/doctor/info gives it.
 */
public class DoctorInfo {
    /**
     * Field names are the JSON keys, hence the underscores. There are no setters; Gson fills the
     * fields by reflection.
     */
    @Expose
    private long id;
    @Expose
    private String name;
    @Expose
    private String title;
    @Expose
    private String intro;
    @Expose
    private String be_good_at;
    @Expose
    private String work_for;
    @Expose
    private String doctor_image;
    @Expose
    private String avatar_thumbnail;
    /**
     * The doctor's chat account has the patient's shape, so PatientInfo's nested class is reused.
     */
    @Expose
    private PatientInfo.ChatProfileEntity chat_profile;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getBe_good_at() {
        return be_good_at;
    }

    public String getWork_for() {
        return work_for;
    }

    public String getDoctor_image() {
        return doctor_image;
    }

    public String getAvatar_thumbnail() {
        return avatar_thumbnail;
    }

    public PatientInfo.ChatProfileEntity getChat_profile() {
        return chat_profile;
    }
}
