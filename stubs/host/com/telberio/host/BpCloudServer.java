package com.telberio.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the blood-pressure SDK's cloud (brivaza.android.sdk.BP.net.CloudRequest), on
 * localhost. The licence calls (verify, consent text, consent) always refuse with status REFUSED;
 * the measurement upload keeps the records it gets, in memory.
 */
public class BpCloudServer {
	public static final int REFUSED = 5;

	/** The records uploaded so far, each as the SDK sent it, with the user it came for as "user_id". */
	public final List<JSONObject> records = Collections.synchronizedList(new ArrayList<JSONObject>());
	private final HttpServer server;

	/** Port 0 takes a free one. */
	public BpCloudServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/api/", this::handle);
		server.start();
	}

	/** The address for the SDK's "Host" setting. */
	public String url() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			JSONObject body = new JSONObject(read(exchange.getRequestBody()));
			if ("/api/bp/upload".equals(exchange.getRequestURI().getPath())) {
				JSONArray list = body.getJSONArray("records");
				for (int i = 0; i < list.length(); i++) {
					records.add(list.getJSONObject(i).put("user_id", body.getString("user_id")));
				}
				answer = "{\"status\":1}";
			} else {
				answer = "{\"status\":" + REFUSED + "}";
			}
		} catch (Exception e) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			text.write(buffer, 0, n);
		}
		return text.toString("UTF-8");
	}
}
