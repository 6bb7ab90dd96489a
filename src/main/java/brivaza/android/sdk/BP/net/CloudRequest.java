package brivaza.android.sdk.BP.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a JSON body to the SDK's cloud and returns its JSON answer. The cloud's address is the
 * setting "Host" of the shared preferences "brivaza.sdk.author", else the application's
 * meta-data "brivaza.sdk.Host".
 */
public final class CloudRequest {

	public static JSONObject post(Context context, String path, JSONObject body) throws IOException, JSONException {
		// The preference is checked first, so a stored Host overrides the manifest meta-data.
		String host = context.getSharedPreferences("brivaza.sdk.author", Context.MODE_PRIVATE).getString("Host", "");
		if ("".equals(host)) {
			try {
				Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA).metaData;
				// The host is joined to path as it is, so it must carry the scheme; otherwise new
				// URL throws MalformedURLException, which is an IOException.
				host = meta == null ? "" : meta.getString("brivaza.sdk.Host", "");
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		if ("".equals(host)) {
			throw new IOException("no cloud host set");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(host + path).openConnection();
		// 5 s to connect and 10 s per read, so a silent cloud fails instead of blocking the
		// caller.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// Any status but 200, other 2xx codes included, is thrown as an IOException.
		if (conn.getResponseCode() != 200) {
			throw new IOException("cloud answered " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			text.write(buffer, 0, n);
		}
		in.close();
		return new JSONObject(text.toString("UTF-8"));
	}
}
