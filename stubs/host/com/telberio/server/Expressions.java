package com.telberio.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in back end (see StandInServer): each patient's useful expressions (the short
 * phrases the app offers for memos), listed, created and deleted in bulk.
 */
public class Expressions {
    /** A useful expression, as the app reads one (UsefulExpression). */
    public static class Expression {
        public long id;
        public String text;
        public String create_by;
        public Date create_time;
    }

    private final Map<Accounts.Patient, List<Expression>> expressions = new HashMap<>();
    private long lastId;

    Expressions(StandInServer server) {
        server.on("GET", "/api/patient/chat/phrases/", call -> of(call.patient()));
        server.on("POST", "/api/patient/chat/phrases/", call -> {
            Accounts.Patient patient = call.patient();
            Expression expression = new Expression();
            expression.id = ++lastId;
            expression.text = call.body().get("text").getAsString();
            expression.create_by = patient.mobile;
            expression.create_time = new Date();
            of(patient).add(expression);
            return expression;
        });
        server.on("POST", "/api/patient/chat/phrases/bulk-delete", call -> {
            Accounts.Patient patient = call.patient();
            Set<Long> ids = new HashSet<>();
            for (JsonElement id : call.body().getAsJsonArray("id")) {
                ids.add(id.getAsLong());
            }
            of(patient).removeIf(expression -> ids.contains(expression.id));
            return null;
        });
    }

    /** The patient's expressions, oldest first. */
    public List<Expression> of(Accounts.Patient patient) {
        return expressions.computeIfAbsent(patient, p -> new ArrayList<>());
    }
}
