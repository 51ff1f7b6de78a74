/*
 * Hostname check that SslHttpClientFactory installs on each builder it creates. It logs every host
 * name it is asked about and then leaves the decision entirely to the platform's default
 * HttpsURLConnection verifier.
 */
package com.baidu.wenku.netcomponent.ssl;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class FixedDomainHostnameVerifier implements HostnameVerifier {
    // Verifies the session against the requested host
    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String hostname, SSLSession sslSession) {
        LogUtils2.e("verify", hostname);
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
