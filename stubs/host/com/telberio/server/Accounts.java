package com.telberio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Part of the stand-in back end (see StandInServer): sign-in by SMS code. A code is issued per number,
 * a login with the right code issues a token and its expiry, a logout ends the token.
 */
public class Accounts {
    /** How long a token lasts. */
    public static final long TOKEN_DAYS = 30;

    /** A patient of the back end; other parts of the server keep their data per patient. */
    public static class Patient {
        public final long id;
        public final String mobile;

        Patient(long id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Patient> patients = new HashMap<>();
    private final Map<String, Patient> tokens = new HashMap<>();
    private final Random random = new Random();

    Accounts(StandInServer server) {
        server.on("POST", "/api/patient/sms/", call -> issueCode(string(call.body(), "mobile")));
        server.on("POST", "/api/patient/login/", call -> login(string(call.body(), "mobile"), string(call.body(), "code")));
        server.on("DELETE", "/api/patient/login/", call -> {
            byToken(call.query.get("token"));
            tokens.remove(call.query.get("token"));
            return null;
        });
    }

    /** Issues a code for the number: what the SMS would carry. */
    public String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        return code;
    }

    /** Checks the code last issued for the number and issues a token with its expiry. */
    public Map<String, String> login(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            throw new StandInServer.Failure(400, "The code is wrong or has expired");
        }
        codes.remove(mobile);
        Patient patient = patients.computeIfAbsent(mobile, m -> new Patient(patients.size() + 1, m));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, patient);
        Map<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("expire_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(TOKEN_DAYS))));
        return data;
    }

    /** The patient the token names; another token is refused. */
    public Patient byToken(String token) {
        Patient patient = token == null ? null : tokens.get(token);
        if (patient == null) {
            throw new StandInServer.Failure(401, "Please sign in again");
        }
        return patient;
    }

    /** Whether the token is still valid (for tests). */
    public boolean isSignedIn(String token) {
        return tokens.containsKey(token);
    }

    /** The code last issued for the number (what the SMS would carry). */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    static String string(JsonObject body, String name) {
        JsonElement element = body.get(name);
        if (element == null || element.isJsonNull()) {
            throw new StandInServer.Failure(400, name + " is required");
        }
        return element.getAsString();
    }
}
