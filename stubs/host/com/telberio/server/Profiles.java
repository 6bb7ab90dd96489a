package com.telberio.server;

import com.easemob.chat.EMChatManager;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Part of the stand-in back end (see StandInServer): the signed-in patient's profile and that
 * patient's doctor. A new patient gets a plain profile, a chat account with its own password (opened
 * on the chat service) and the practice's doctor. The patient may change the avatar (a multipart
 * form with the picture).
 */
public class Profiles {
    /** The patient's profile, as the app reads it (PatientInfo). */
    public static class Profile {
        public long id;
        public String name;
        public String avatar;
        public String avatar_thumbnail;
        public String mobile;
        public String gender = "M";
        public Map<String, String> member_card = new HashMap<>();
        public Map<String, String> chat_profile = new HashMap<>();
    }

    /** A doctor, as the app reads one (DoctorInfo). */
    public static class Doctor {
        public long id;
        public String name;
        public String title;
        public String intro;
        public String be_good_at;
        public String work_for;
        public String doctor_image;
        public String avatar_thumbnail;
        public Map<String, String> chat_profile = new HashMap<>();
    }

    private final Map<Accounts.Patient, Profile> profiles = new HashMap<>();
    private final Map<Accounts.Patient, Doctor> doctors = new HashMap<>();
    private final Media media;
    private int avatars;
    /** The doctor new patients get. */
    public final Doctor doctor = new Doctor();

    Profiles(StandInServer server, Media media) {
        this.media = media;
        doctor.id = 1;
        doctor.name = "Dr. Lin";
        doctor.title = "Chief physician";
        doctor.intro = "Twenty years in internal medicine.";
        doctor.be_good_at = "Hypertension, diabetes";
        doctor.work_for = "City Hospital";
        doctor.doctor_image = media.put("doctor-1.png", Media.picture(96, 96, new Color(0x43A047)));
        doctor.avatar_thumbnail = doctor.doctor_image;
        doctor.chat_profile.put("username", "doctor0000001");
        server.on("GET", "/api/patient/info/", call -> profile(call.patient()));
        server.on("GET", "/api/patient/doctor/info", call -> doctorOf(call.patient()));
        server.on("PATCH", "/api/patient/info/", call -> changeAvatar(call.patient(), part(call, "avatar")));
    }

    /** Keeps the new picture and makes it the patient's avatar; a new address each time. */
    public Profile changeAvatar(Accounts.Patient patient, byte[] picture) {
        Profile profile = profile(patient);
        profile.avatar = media.put("avatar-" + patient.id + "-" + (++avatars) + ".jpg", picture);
        profile.avatar_thumbnail = profile.avatar;
        return profile;
    }

    /** The content of the named part of a multipart form. */
    static byte[] part(StandInServer.Call call, String name) {
        int b = call.contentType == null ? -1 : call.contentType.indexOf("boundary=");
        if (b < 0) {
            throw new StandInServer.Failure(400, "a multipart form is expected");
        }
        String data = new String(call.raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + call.contentType.substring(b + 9).replace("\"", "");
        for (String part : data.split(Pattern.quote(boundary))) {
            int body = part.indexOf("\r\n\r\n");
            if (body > 0 && part.substring(0, body).contains("name=\"" + name + "\"")) {
                return part.substring(body + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new StandInServer.Failure(400, name + " is required");
    }

    public Profile profile(Accounts.Patient patient) {
        return profiles.computeIfAbsent(patient, p -> {
            Profile profile = new Profile();
            profile.id = p.id;
            profile.mobile = p.mobile;
            profile.name = "Patient " + p.mobile.substring(Math.max(0, p.mobile.length() - 4));
            profile.avatar = media.put("avatar-" + p.id + ".png", Media.picture(96, 96, new Color(0xFFB300)));
            profile.avatar_thumbnail = profile.avatar;
            profile.member_card.put("card_type_name", "Basic card");
            profile.chat_profile.put("username", "patient" + p.mobile);
            profile.chat_profile.put("password", UUID.randomUUID().toString());
            EMChatManager.getInstance().createAccount("patient" + p.mobile, profile.chat_profile.get("password"));
            return profile;
        });
    }

    public Doctor doctorOf(Accounts.Patient patient) {
        return doctors.computeIfAbsent(patient, p -> doctor);
    }

    /** Gives the patient another doctor (the practice's decision). */
    public void assign(Accounts.Patient patient, Doctor other) {
        doctors.put(patient, other);
    }
}
