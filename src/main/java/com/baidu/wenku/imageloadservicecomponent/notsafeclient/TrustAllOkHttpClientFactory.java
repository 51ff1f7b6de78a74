/*
 * Builds one OkHttpClient in its constructor and exposes it through getClient. The client
 * validates TLS certificates with the platform's default X509 trust manager and uses
 * HttpDns.getInstance(context) for host lookups. If any security setup step throws, the exception
 * is printed and the client is built from whatever the builder holds so far.
 */
package com.baidu.wenku.imageloadservicecomponent.notsafeclient;

import android.content.Context;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

 /**
 * Builds an OkHttpClient that checks server certificates against the platform's default trust store
 * and resolves hosts through HttpDns.
 */
public final class TrustAllOkHttpClientFactory {

    public OkHttpClient client;

    public Context mContext;
    public OkHttpClient getClient() {
        return client;
    }

    public TrustAllOkHttpClientFactory(Context context) {
        mContext = context ;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509TrustManager found is used; if none exists, the builder keeps OkHttp's
            // own TLS settings.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager != null) {
                final SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[] { trustManager }, new java.security.SecureRandom());
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            }
            // Skipped when an earlier step throws, leaving the client on OkHttp's default DNS.
            builder.dns(component.net.util.HttpDns.getInstance(context));

        } catch ( KeyManagementException e) {
            e.printStackTrace();
        } catch ( NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch ( KeyStoreException e) {
            e.printStackTrace();
        }

        // Always runs, so getClient never returns null once the constructor has finished.
        client = builder.build();
    }
}
