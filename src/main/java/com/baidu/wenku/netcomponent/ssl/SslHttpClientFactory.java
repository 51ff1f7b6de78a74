/*
 * Creates OkHttp client builders whose TLS setup uses certificates loaded from app assets.
 * getDefaultBuilder asks createBuilder for the bundled wenku.crt and falls back to a plain builder
 * if that returns null or throws. createBuilder opens the asset with openAsset, turns it into a
 * socket factory with buildSslSocketFactory, and installs that factory together with
 * TrustAllManager and FixedDomainHostnameVerifier.
 */
package com.baidu.wenku.netcomponent.ssl;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

public class SslHttpClientFactory {

    public static OkHttpClient.Builder getDefaultBuilder(Context context) {
        OkHttpClient.Builder builder;
        try {
            // createBuilder returns null when any step of its setup threw.
            builder = createBuilder(context, "wenku.crt");
            if (builder == null) {
                builder = new OkHttpClient.Builder();
            }
        } catch (Throwable th) {
            OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
            th.printStackTrace();
            return builder2;
        }
        return builder;
    }

    public static OkHttpClient.Builder createBuilder(Context context, String crtFile) {
        // A missing asset gives null here; buildSslSocketFactory skips null streams, so the key
        // store is then left without entries.
        InputStream certificates = openAsset(context, crtFile);
        OkHttpClient.Builder newBuilder;
        try {
            newBuilder = new OkHttpClient().newBuilder();
            SSLSocketFactory sslSocketFactory = buildSslSocketFactory(certificates);
            // On null, the builder keeps OkHttp's default socket factory, and the hostname
            // verifier below is still installed.
            if (sslSocketFactory != null) {
                newBuilder.sslSocketFactory(sslSocketFactory, new TrustAllManager());
            }
            newBuilder.hostnameVerifier(new FixedDomainHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // buildSslSocketFactory normally closes the stream already; closing it here also
            // releases it when an exception came first.
            if (certificates != null) {
                try {
                    certificates.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return newBuilder;
    }

    public static InputStream openAsset(Context context, String certName) {
        try {
            // A missing asset makes open throw, and every exception here is turned into a null
            // return.
            return context.getAssets().open(certName);
        } catch (Exception e) {
            return null;
        }
    }

    public static SSLSocketFactory buildSslSocketFactory(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null sets up an empty store, which setCertificateEntry needs first.
            keyStore.load(null);
            // Each non-null stream gets its own consecutive alias
            int alias = 0;
            // Each stream is parsed as one X.509 certificate; for streams [null, a, b], a is
            // stored as "0" and b as "1".
            for (int index = 0; index < certificates.length; index++) {
                InputStream certificate = certificates[index];
                if (certificate != null) {
                    keyStore.setCertificateEntry(Integer.toString(alias), certificateFactory.generateCertificate(certificate));
                    try {
                        certificate.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    alias++;
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers are built from only the certificates loaded above.
            trustManagerFactory.init(keyStore);
            SSLContext sSLContext = SSLContext.getInstance("TLS");
            // Passing null key managers means no client certificate is offered.
            sSLContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sSLContext.getSocketFactory();
        } catch (Exception e2) {
            e2.printStackTrace();
            // Any failure while parsing or setting up gives null, and createBuilder then keeps the
            // default factory.
            return null;
        }
    }
}
