package com.telberio.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in back end (see StandInServer): the feedback patients send, kept per patient.
 */
public class Feedback {
    private final Map<Accounts.Patient, List<String>> sent = new HashMap<>();

    Feedback(StandInServer server) {
        server.on("POST", "/api/patient/feedback/", call -> {
            sent.computeIfAbsent(call.patient(), p -> new ArrayList<>()).add(Accounts.string(call.body(), "content"));
            return null;
        });
    }

    /** What the patient has sent, oldest first. */
    public List<String> of(Accounts.Patient patient) {
        return sent.getOrDefault(patient, new ArrayList<>());
    }
}
