/*
 * X509TrustManager whose client and server checks return without throwing for any chain and whose
 * list of accepted issuers is empty. SslHttpClientFactory gives it to OkHttp together with the
 * socket factory built from the asset certificates.
 */
package com.baidu.wenku.netcomponent.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Performs no checks of its own.
 */
public final class TrustAllManager implements X509TrustManager {
    @Override // javax.net.ssl.X509TrustManager
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
    }

    @Override // javax.net.ssl.X509TrustManager
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array is returned instead of null.
        return new X509Certificate[0];
    }
}
