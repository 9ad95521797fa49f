/*
 * Builds a TLS socket factory that trusts only the X.509 certificates read from the given streams,
 * and can also present a client key loaded from a BKS keystore. setCertificates makes the trust
 * manager first, then the key managers, then the TLS context. Only when all three succeed does it
 * store the factory and trust manager in the package-visible static fields and ask OkHttpManager
 * to rebuild its client, which reads those fields. Any failure is logged and returned as null, and
 * the previous fields stay as they were.
 */
package com.example.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the given server certificates (and, with a BKS file, presents a client key) for the
 * shared OkHttp client.
 */
public class HttpsUtils {

    /**
     * Read by OkHttpManager.applySsl, which uses them only as a pair; both stay null until a
     * setCertificates call fully succeeds.
     */
    static SSLSocketFactory sslSocketFactory;
    static X509TrustManager trustManager;

    public static SSLSocketFactory setCertificates(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            X509TrustManager trust;
            try {
                trust = trustManager(certificates);
            } catch (Exception e) {
                if (certificates != null) {
                    for (InputStream certificate : certificates) {
                        close(certificate);
                    }
                }
                if (bksFile != null) {
                    close(bksFile);
                }
                throw e;
            }
            KeyManager[] keyManagers = keyManagers(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{trust}, null);
            sslSocketFactory = sslContext.getSocketFactory();
            trustManager = trust;
            OkHttpManager.rebuildAll();
            return sslSocketFactory;
        } catch (Exception e) {
            HttpLogger.log("HttpsUtils", "setCertificates failed: " + e);
            return null;
        }
    }

    private static X509TrustManager trustManager(InputStream[] certificates) throws Exception {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) creates an empty keystore, so the resulting trust manager trusts only the
        // certificates added below and not the system roots.
        keyStore.load(null);
        int index = 0;
        for (InputStream certificate : certificates) {
            try {
                Certificate cert = certificateFactory.generateCertificate(certificate);
                // Aliases are just the position, so two certificates become entries "0" and "1".
                keyStore.setCertificateEntry(Integer.toString(index++), cert);
            } finally {
                close(certificate);
            }
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        // The factory may return several managers; OkHttp needs an X509 one alongside the socket
        // factory, so the first such manager is taken.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    private static KeyManager[] keyManagers(InputStream bksFile, String password) throws Exception {
        // Without both a keystore and its password, no BKS key is loaded and SSLContext.init
        // receives null for the key managers.
        if (bksFile == null || password == null) {
            return null;
        }
        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(clientKeyStore, password.toCharArray());
            return factory.getKeyManagers();
        } finally {
            close(bksFile);
        }
    }

    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
