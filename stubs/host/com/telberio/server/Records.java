package com.telberio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telberio.common.data.BPLevel;
import com.telberio.common.model.GlucoseLevel;
import com.telberio.common.model.OxygenLevel;

import green.dao.jiaping.GlucoseRange;
import green.dao.jiaping.TimePoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the stand-in back end (see StandInServer): the patient's records of blood pressure, glucose
 * and oxygen. Each kind is created (POST), updated (PATCH, the fields sent replace the stored ones),
 * deleted and asked for grouped by day between two times, each day with the worst level of its
 * records. Levels are computed from the values as the app's level classes compute them (glucose from
 * the practice's ranges of the record's time point, see GlucoseSettings).
 */
public class Records {
    public static final String PRESSURE = "pressure", GLUCOSE = "glucose", OXYGEN = "oxygen";
    /** The fields each kind keeps of what the app sends (the request classes' fields, token aside). */
    private static final Map<String, String[]> FIELDS = new HashMap<>();

    static {
        FIELDS.put(PRESSURE, new String[]{"systolic", "diastolic", "heart_rate", "rate_status", "memo", "test_type",
                "test_time", "test_device"});
        FIELDS.put(GLUCOSE, new String[]{"value", "time_point", "memo", "test_type", "test_time", "test_device"});
        FIELDS.put(OXYGEN, new String[]{"spo2", "bmp", "pi", "memo", "test_time"});
    }

    private final Map<Accounts.Patient, Map<String, TreeMap<Long, JsonObject>>> records = new HashMap<>();
    private final GlucoseSettings glucoseSettings;
    private long lastId;

    Records(StandInServer server) {
        glucoseSettings = server.glucoseSettings;
        for (String kind : FIELDS.keySet()) {
            server.on("POST", "/api/patient/" + kind + "/", call -> create(call.patient(), kind, call.body()));
            server.on("PATCH", "/api/patient/" + kind + "/{id}/", call -> update(call.patient(), kind, id(call), call.body()));
            server.on("DELETE", "/api/patient/" + kind + "/{id}/", call -> {
                delete(call.patient(), kind, id(call));
                return null;
            });
            server.on("GET", "/api/patient/" + kind + "/grouped/", call -> grouped(call.patient(), kind,
                    time(call, "begin_time"), time(call, "end_time")));
        }
    }

    /** Stores a new record of the kind from the fields sent; returns it with its id and levels. */
    public JsonObject create(Accounts.Patient patient, String kind, JsonObject sent) {
        Accounts.string(sent, "test_time");
        JsonObject record = new JsonObject();
        record.addProperty("id", ++lastId);
        if (GLUCOSE.equals(kind)) {
            record.addProperty("patient", patient.id);
            record.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        of(patient, kind).put(lastId, record);
        return update(patient, kind, lastId, sent);
    }

    /** Replaces the record's fields with those sent and grades it again. */
    public JsonObject update(Accounts.Patient patient, String kind, long id, JsonObject sent) {
        JsonObject record = find(patient, kind, id);
        for (String field : FIELDS.get(kind)) {
            if (sent.has(field)) {
                record.add(field, sent.get(field));
            }
        }
        if (PRESSURE.equals(kind)) {
            record.addProperty("status", BPLevel.getLevelByValue(number(record, "systolic"), number(record, "diastolic")).getRating());
        } else if (OXYGEN.equals(kind)) {
            record.addProperty("status", OxygenLevel.getLevelByValue(number(record, "spo2")).getFlag());
        } else {
            GlucoseLevel level = glucoseLevel(record.has("time_point") ? record.get("time_point").getAsLong() : 0,
                    record.has("value") ? record.get("value").getAsFloat() : 0);
            record.addProperty("level", level.toString());
            record.addProperty("color", level.getColorString());
        }
        return record;
    }

    /** The level of a glucose value at a time point, from the practice's ranges of that time point. */
    private GlucoseLevel glucoseLevel(long timePoint, float value) {
        return GlucoseLevel.getGlucoseColorTypeByValue(value, new TimePoint() {
            @Override
            public List<GlucoseRange> getGlucoseRanges() {
                List<GlucoseRange> ranges = new ArrayList<>();
                for (GlucoseRange range : glucoseSettings.ranges) {
                    if (range.getTime_point() == timePoint) {
                        ranges.add(range);
                    }
                }
                return ranges;
            }
        });
    }

    public void delete(Accounts.Patient patient, String kind, long id) {
        find(patient, kind, id);
        of(patient, kind).remove(id);
    }

    /** The records from time begin to time end ("yyyy-MM-dd HH:mm:ss", both included), by day, each day with its worst level. */
    public Map<String, JsonObject> grouped(Accounts.Patient patient, String kind, String begin, String end) {
        Map<String, List<JsonObject>> days = new TreeMap<>();
        for (JsonObject record : of(patient, kind).values()) {
            String time = record.get("test_time").getAsString(), day = time.substring(0, 10);
            if (time.compareTo(begin) >= 0 && time.compareTo(end) <= 0) {
                days.computeIfAbsent(day, d -> new ArrayList<>()).add(record);
            }
        }
        Map<String, JsonObject> answer = new TreeMap<>();
        for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
            JsonObject group = new JsonObject();
            BPLevel pressure = null;
            GlucoseLevel glucose = GlucoseLevel.NONE;
            int oxygen = 0;
            for (JsonObject record : day.getValue()) {
                if (PRESSURE.equals(kind)) {
                    BPLevel level = BPLevel.getLevelByRating(number(record, "status"));
                    pressure = pressure == null ? level : BPLevel.getMaxBpLevel(pressure, level);
                } else if (OXYGEN.equals(kind)) {
                    oxygen = Math.max(oxygen, number(record, "status"));
                } else {
                    GlucoseLevel level = GlucoseLevel.getGlucoseColorTypeByLevelString(record.get("level").getAsString());
                    glucose = level.getLevel() > glucose.getLevel() ? level : glucose;
                }
            }
            if (GLUCOSE.equals(kind)) {
                group.addProperty("worst_level", glucose.toString());
                group.addProperty("worst_color", glucose.getColorString());
            } else {
                group.addProperty("worst_status", PRESSURE.equals(kind) ? pressure.getRating() : oxygen);
            }
            JsonArray list = new JsonArray();
            day.getValue().forEach(list::add);
            group.add("records", list);
            answer.put(day.getKey(), group);
        }
        return answer;
    }

    /** The patient's records of the kind, by id. */
    public Map<Long, JsonObject> of(Accounts.Patient patient, String kind) {
        return records.computeIfAbsent(patient, p -> new HashMap<>()).computeIfAbsent(kind, k -> new TreeMap<>());
    }

    /**
     * Plain records of the patient, created through the store as the app creates them. Today: blood
     * pressure mild (150/85) and normal (118/76, with a memo), oxygen low (91 %) and normal (97 %),
     * glucose 5.6 before breakfast (normal). The 10th of last month: blood pressure normal (125/82). The 15th of
     * last month: blood pressure moderate (165/95), oxygen normal (96 %), glucose 7.5 before lunch (high).
     */
    public void seed(Accounts.Patient patient) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        String tenth = new SimpleDateFormat("yyyy-MM-10").format(month.getTime());
        String fifteenth = new SimpleDateFormat("yyyy-MM-15").format(month.getTime());
        seed(patient, PRESSURE, today, "{systolic:150,diastolic:85,heart_rate:80,test_type:'auto',test_time:'%s 08:00:00'}");
        seed(patient, PRESSURE, today, "{systolic:118,diastolic:76,heart_rate:70,test_type:'auto',test_time:'%s 20:00:00',memo:'after a walk'}");
        seed(patient, PRESSURE, tenth, "{systolic:125,diastolic:82,heart_rate:75,test_type:'manual',test_time:'%s 08:00:00'}");
        seed(patient, PRESSURE, fifteenth, "{systolic:165,diastolic:95,heart_rate:88,test_type:'auto',test_time:'%s 09:00:00'}");
        seed(patient, OXYGEN, today, "{spo2:91,bmp:84,pi:2.5,test_time:'%s 09:00:00'}");
        seed(patient, OXYGEN, today, "{spo2:97,bmp:70,pi:4.2,test_time:'%s 10:00:00'}");
        seed(patient, OXYGEN, fifteenth, "{spo2:96,bmp:72,pi:3.8,test_time:'%s 10:00:00'}");
        seed(patient, GLUCOSE, today, "{value:5.6,time_point:1,test_type:'manual',test_time:'%s 07:00:00'}");
        seed(patient, GLUCOSE, fifteenth, "{value:7.5,time_point:3,test_type:'manual',test_time:'%s 11:30:00'}");
    }

    private void seed(Accounts.Patient patient, String kind, String day, String json) {
        create(patient, kind, JsonParser.parseString(String.format(json, day)).getAsJsonObject());
    }

    private JsonObject find(Accounts.Patient patient, String kind, long id) {
        JsonObject record = of(patient, kind).get(id);
        if (record == null) {
            throw new StandInServer.Failure(404, "No such record");
        }
        return record;
    }

    private static int number(JsonObject record, String field) {
        return record.has(field) ? record.get(field).getAsInt() : 0;
    }

    private static long id(StandInServer.Call call) {
        try {
            return Long.parseLong(call.path.get("id"));
        } catch (NumberFormatException e) {
            throw new StandInServer.Failure(404, "No such record");
        }
    }

    /** A date-time ("yyyy-MM-dd HH:mm:ss") in the query. */
    private static String time(StandInServer.Call call, String name) {
        String value = call.query.get(name);
        if (value == null || value.length() < 19) {
            throw new StandInServer.Failure(400, name + " is required");
        }
        return value;
    }
}
