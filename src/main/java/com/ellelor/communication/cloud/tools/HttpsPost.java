/*
 * Sends a form-encoded HTTPS POST and returns the response body as a URL-decoded string.
 * requireClass builds the body from the parameter map and opens a connection with its own TLS
 * context and 60-second timeouts. It writes the body, reads the whole response and decodes it with
 * the same encoding. In finally it closes the streams and disconnects. The connection is held in
 * an instance field that each call overwrites.
 */
package com.ellelor.communication.cloud.tools;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

public class HttpsPost {

	public static final String TAG = "HttpsPost";
	/**
	 * 日志开关控制
	 */
	private boolean logEnabled = true;

	private HttpsURLConnection connection = null;

	/**
	 * TLS, connection or I/O failures propagate to the caller after the finally block has cleaned
	 * up. An HTTP error status makes getInputStream throw IOException.
	 */
	public String requireClass(String uri, Map<String, String> paramsMap, String requestEncoding)throws IOException, KeyManagementException, NoSuchAlgorithmException {

		String result;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			StringBuffer params = new StringBuffer();
			// Only values are URL-encoded; keys go in as given. For example, {a: "x y"} with UTF-8
			// becomes "a=x+y". The trailing '&' is then dropped. A null or empty map yields an
			// empty body.
			if (paramsMap != null && !paramsMap.isEmpty()) {
				for (Iterator<Map.Entry<String, String>> iter = paramsMap.entrySet().iterator(); iter.hasNext();) {
					Map.Entry<String, String> element = iter.next();
					params.append(element.getKey()).append('=');
					params.append(URLEncoder.encode(element.getValue(), requestEncoding));
					params.append('&');
				}
				params.deleteCharAt(params.length() - 1);
			}

			connection = (HttpsURLConnection) new URL(uri).openConnection();
			if (connection instanceof HttpsURLConnection) {
				// An empty KeyManager array means no client certificate is offered.
				SSLContext sslContext = SSLContext.getInstance("TLS");

				// null trust managers: the server certificate is checked against the system's trusted CAs
				sslContext.init(new KeyManager[0], null, new SecureRandom());

				connection.setSSLSocketFactory(sslContext.getSocketFactory());
			}

			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);

			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);

			if (logEnabled)
				Log.i(TAG, "发送参数   " + uri + " \n" + params.toString());
			// getBytes uses the platform default charset. Content-Length is the byte count, which
			// can differ from the character count.
			byte[] bypes = params.toString().getBytes();
			connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			connection.setRequestProperty("Content-Length", String.valueOf(bypes.length));
			outputStream = connection.getOutputStream();
			outputStream.write(bypes);
			outputStream.flush();

			// get the response
			inputStream = connection.getInputStream();
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			byte[] buffer = new byte[1024];
			int len = 0;
			// The response is read in 1024-byte chunks until read returns -1 at end of stream.
			while ((len = inputStream.read(buffer)) != -1)
			{
				baos.write(buffer, 0, len);
			}
			baos.close();
			byte[] bytes = baos.toByteArray();
			result = new String(bytes);
			// URL-decoding turns '+' into a space and %XX escapes into characters, so a plain
			// response containing '+' or '%' is changed.
			result = URLDecoder.decode(result, requestEncoding);

		} finally {
			try {
				if (outputStream != null)
					outputStream.close();

				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (connection != null)
				connection.disconnect();
		}
		if (logEnabled)
			Log.i(TAG, "请求返回-->" + result);

		return result;
	}
}
