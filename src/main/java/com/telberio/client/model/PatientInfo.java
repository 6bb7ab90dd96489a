package com.telberio.client.model;

import com.google.gson.annotations.Expose;

/**
 * The signed-in patient, as GET /api/patient/info/ gives it.
 */
public class PatientInfo {
    /**
     * Field names are the JSON keys. Gson leaves a key missing from the response as null, or as 0
     * for id.
     */
    @Expose
    private long id;
    @Expose
    private String name;
    @Expose
    private String avatar;
    @Expose
    private String avatar_thumbnail;
    @Expose
    private String mobile;
    @Expose
    private String gender;
    /**
     * Holds only the card type's name. It is null when the response has no member_card.
     */
    @Expose
    private MemberCardEntity member_card;
    @Expose
    private ChatProfileEntity chat_profile;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_thumbnail() {
        return avatar_thumbnail;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public MemberCardEntity getMember_card() {
        return member_card;
    }

    public ChatProfileEntity getChat_profile() {
        return chat_profile;
    }

    /**
     * Static, so Gson can create it without a PatientInfo instance.
     */
    public static class MemberCardEntity {
        @Expose
        private String card_type_name;

        public String getCard_type_name() {
            return card_type_name;
        }
    }

    /**
     * The chat account of a patient or doctor.
     */
    public static class ChatProfileEntity {
        @Expose
        private String username;
        @Expose
        private String password;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }
}
