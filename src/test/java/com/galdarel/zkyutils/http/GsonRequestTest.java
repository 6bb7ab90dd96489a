package com.galdarel.zkyutils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.galdarel.zkyutils.BaseApplication;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.telberio.client.http.LoginRequest;
import com.telberio.client.http.UpdateGlucoseRequest;
import com.telberio.common.model.GlucoseData;
import com.galdarel.zkyutils.utils.DateTimeUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Requests go to an HTTPS server on this machine with the key of the app's certificate; the
 * server answers with the prepared envelope and keeps what it was sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GsonRequestTest {
    /**
     * received and result are written on the server's and Volley's threads and read by the test.
     * Each test gets a new instance, so result starts null.
     */
    private HttpsServer server;
    private String reply;
    private String received;
    private Object result;

    @Before
    public void startServer() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // The path is relative to the directory the tests run in.
        try (InputStream in = new FileInputStream("stubs/host/server.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The key inside the store opens with the same password as the store itself.
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Trust and randomness are left at their defaults; the server presents its key and asks
        // for no client certificate.
        ssl.init(keys.getKeyManagers(), null, null);
        // Port 0 takes any free port, and baseUrl below reads back the one chosen.
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            received = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The body's length is known in advance, so the response is sent with that length
            // instead of chunked.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.context = app;
        BaseApplication.baseUrl = "https://localhost:" + server.getAddress().getPort();
        // The client accepts only the certificate in xhk.cer, so the key in server.p12 has to
        // belong to it or the handshake fails.
        VolleyRequestSender.getInstance(app).setSslSocketFactory(SSLSocketFactoryUtils.createSSLSocketFactory(app, "xhk.cer"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void send(IVolleyRequest request) throws InterruptedException {
        VolleyRequestSender.getInstance(BaseApplication.context).send(request);
        // This polls up to 1000 rounds of 10 ms, about ten seconds. Each round idles the main
        // looper, where Volley delivers replies. On timeout result stays null and the test's cast
        // or assertion fails.
        for (int i = 0; i < 1000 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successGivesTheData() throws Exception {
        reply = "{\"code\":200,\"msg\":\"success\",\"data\":{\"id\":7,\"value\":5.6,\"test_time\":\"2024-05-01 07:30:15\"}}";
        UpdateGlucoseRequest request = new UpdateGlucoseRequest(response -> result = response, error -> result = error);
        request.id = 7;
        request.token = "t-1";
        request.value = 5.6f;
        request.memo = "after a walk";
        send(request);
        assertEquals(7, ((GlucoseData) result).id);
        assertEquals(DateTimeUtils.parseDateTime("2024-05-01 07:30:15"), ((GlucoseData) result).test_time);
        // an update goes as PATCH, with the exposed fields only in its body
        assertEquals("PATCH /api/patient/glucose/7/?token=t-1 application/json; charset=utf-8 "
                + "{\"value\":5.6,\"memo\":\"after a walk\",\"time_point\":0}", received);
    }

    @Test
    public void otherCodeGivesTheServersMessage() throws Exception {
        reply = "{\"code\":400,\"msg\":\"The code is wrong or has expired\",\"data\":null}";
        send(new LoginRequest(response -> result = response, error -> result = error));
        assertEquals("The code is wrong or has expired", ((VolleyError) result).getMessage());
        // The HTTP status was 200. The error comes from the envelope's code, so it carries no
        // network response.
        assertNull(((VolleyError) result).networkResponse);
    }
}
