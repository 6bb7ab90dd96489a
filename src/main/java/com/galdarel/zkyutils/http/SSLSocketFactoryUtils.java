package com.galdarel.zkyutils.http;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * An SSL socket factory that trusts the one certificate the app ships as an asset.
 */
public class SSLSocketFactoryUtils {

    /**
     * Holds the last factory built. A failed build leaves it as it was, so the earlier factory, or
     * null if none was ever built, is returned.
     */
    private static SSLSocketFactory sslSocketFactory;

    /**
     * Builds the factory and keeps it for {@link #getSslSocketFactory()}; null when the asset can't
     * be read.
     */
    public static SSLSocketFactory createSSLSocketFactory(Context context, String certificateAsset) {
        try (InputStream in = context.getAssets().open(certificateAsset)) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null gives an empty key store, which then holds just the asset's
            // certificate.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(in));
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. The trust managers come
            // from the key store holding only the asset certificate.
            sslContext.init(null, trustManagers.getTrustManagers(), null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    public static SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }
}
