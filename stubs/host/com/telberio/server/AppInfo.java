package com.telberio.server;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in back end (see StandInServer): what the app asks about itself. The practice's
 * intro and hotline, the latest release of the app (its package served by Media) against which a
 * version is checked, and the device facts each patient's app reports.
 */
public class AppInfo {
    /** A release of the app. */
    public static class Release {
        public String version;
        public boolean force;
        public String url;
    }

    public String intro = "Telberio links you with your own doctor: measure at home, and your doctor sees it.";
    public String phone = "4008206655";
    public Release latest;
    /** The last report of each patient's device: sys, sys_ver, app_ver. */
    public final Map<Accounts.Patient, Map<String, String>> devices = new HashMap<>();
    private final Media media;

    AppInfo(StandInServer server, Media media) {
        this.media = media;
        publish("1.0", false);
        server.on("GET", "/api/patient/jia_ping_info/", call -> {
            Map<String, String> info = new HashMap<>();
            info.put("intro", intro);
            info.put("phone", phone);
            return info;
        });
        server.on("GET", "/api/patient/app_version/", call -> check(call.query.get("version")));
        server.on("POST", "/api/patient/device-info/", call -> {
            Map<String, String> device = new HashMap<>();
            for (String key : new String[] {"sys", "sys_ver", "app_ver"}) {
                device.put(key, Accounts.string(call.body(), key));
            }
            devices.put(call.patient(), device);
            return null;
        });
    }

    /** Publishes a release; it becomes the latest. */
    public Release publish(String version, boolean force) {
        Release release = new Release();
        release.version = version;
        release.force = force;
        release.url = media.put("telberio-" + version + ".apk", ("stand-in package of version " + version).getBytes(StandardCharsets.UTF_8));
        latest = release;
        return release;
    }

    private Map<String, Object> check(String version) {
        Map<String, Object> answer = new HashMap<>();
        boolean newer = compare(latest.version, version) > 0;
        answer.put("is_update", newer);
        answer.put("force_update", newer && latest.force);
        if (newer) {
            answer.put("update_title", "Version " + latest.version);
            answer.put("update_info", "Version " + latest.version + " is out.");
            answer.put("update_url", latest.url);
        }
        return answer;
    }

    /** Compares dotted version numbers part by part ("1.10" is after "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
