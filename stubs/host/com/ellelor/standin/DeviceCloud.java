// Stand-in for the device SDK's cloud, a server that cannot be had here: an HTTPS server on this
// machine (key pair stubs/host/server.p12, which this machine is told to trust) answering the SDK's
// form posts with URL-encoded JSON. Its licence check (UserAuthorization) always refuses; it shows
// the authorisation text, lists itself as the host for every country, and keeps in memory the rows
// uploaded with the access token of a user it signed in, answering "100"; others it refuses ("401").
package com.ellelor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceCloud {
	private static final String KEYS = "stubs/host/server.p12";

	private final HttpsServer server;
	/** Uploaded rows by upload name, as they came. */
	public final Map<String, List<JSONObject>> rows = new HashMap<String, List<JSONObject>>();
	/** The licence checks asked for, as "user/api". */
	public final List<String> licenceChecks = new ArrayList<String>();
	/** The access tokens of the users it signed in. */
	public final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());

	/** Starts on the port given, 0 for any free one. */
	public DeviceCloud(int port) throws Exception {
		System.setProperty("javax.net.ssl.trustStore", KEYS);
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(KEYS)) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/api/", this::handle);
		server.start();
	}

	public String url() {
		return "https://localhost:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) {
		try {
			String api = exchange.getRequestURI().getPath().substring("/api/".length());
			Map<String, String> form = new HashMap<String, String>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			JSONObject reply = new JSONObject();
			if (api.equals("PrivacyandAuthorization")) {
				reply.put("ResultMessage", "100").put("ReturnValue", new JSONObject()
						.put("Title", "Authorisation")
						.put("Content", "The app " + form.get("client_id") + " asks to use your device data.\n")
						.put("ApiInfo", new JSONArray().put(new JSONObject()
								.put("APIShowName", "Weight").put("APIDescription", "Read your measurements"))));
			} else if (api.equals("ServiceHostList")) {
				reply.put("ResultMessage", "100").put("ReturnValue", new JSONArray()
						.put(new JSONObject().put("Country", form.get("country")).put("Host", url())));
			} else if (api.equals("UserAuthorization")) {
				synchronized (this) {
					licenceChecks.add(form.get("un") + "/" + form.get("api"));
				}
				reply.put("ResultMessage", "208");
			} else if (api.endsWith("_upload") && !tokens.contains(form.get("access_token"))) {
				reply.put("ResultMessage", "401");
			} else if (api.endsWith("_upload")) {
				JSONArray data = new JSONArray(form.get("data"));
				synchronized (this) {
					List<JSONObject> kept = rows.computeIfAbsent(api, k -> new ArrayList<JSONObject>());
					for (int i = 0; i < data.length(); i++) {
						kept.add(data.getJSONObject(i).put("un", form.get("un")));
					}
				}
				reply.put("ResultMessage", "100");
			} else {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] out = URLEncoder.encode(reply.toString(), "UTF-8").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}
}
