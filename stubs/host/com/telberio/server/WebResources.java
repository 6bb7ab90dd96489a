package com.telberio.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in back end (see StandInServer): the web pages the app shows from its own
 * storage, one zip per resource type (1: the patient's personal info, unpacked by the app under
 * telberioUser/). The app fetches a zip again when its md5 changes; Media serves the zips.
 */
public class WebResources {
    /** The personal-info page: reads the profile from the API and lets the app change the avatar. */
    static final String PERSONAL_INFO = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><title>My info</title></head>
            <body>
            <img id="avatar" width="96" height="96" onclick="Android.updateAvatar()">
            <p id="name"></p><p id="mobile"></p><p id="card"></p>
            <script>
            var query = new URLSearchParams(location.search);
            function updateSuccess(url) { document.getElementById('avatar').src = url; }
            fetch(query.get('get_url') + '/api/patient/info/?token=' + query.get('token'))
                .then(function (r) { return r.json(); })
                .then(function (r) {
                    updateSuccess(r.data.avatar);
                    document.getElementById('name').textContent = r.data.name;
                    document.getElementById('mobile').textContent = r.data.mobile;
                    document.getElementById('card').textContent = r.data.member_card.card_type_name;
                });
            </script>
            </body></html>
            """;

    private final Map<Integer, Map<String, Object>> resources = new HashMap<>();
    private final Media media;

    WebResources(StandInServer server, Media media) {
        this.media = media;
        Map<String, String> files = new HashMap<>();
        files.put("telberioUser/basicDocument.html", PERSONAL_INFO);
        publish(1, files);
        server.on("GET", "/api/patient/resource/", call -> {
            Map<String, Object> resource = resources.get(Integer.valueOf(call.query.getOrDefault("resource_type", "0")));
            if (resource == null) {
                throw new StandInServer.Failure(404, "no such resource");
            }
            return resource;
        });
    }

    /** Zips the files (path to text) as the resource of this type; returns the zip's md5. */
    public String publish(int type, Map<String, String> files) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String md5;
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes.toByteArray())));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> resource = new HashMap<>();
        resource.put("resource", media.put("resource-" + type + "-" + md5 + ".zip", bytes.toByteArray()));
        resource.put("resource_type", type);
        resource.put("file_size", bytes.size());
        resource.put("md5sum", md5);
        resource.put("create_time", now);
        resource.put("update_time", now);
        resources.put(type, resource);
        return md5;
    }
}
