// Stand-in for the cloud storage SDK's temporary credentials: keys and session token.
package com.baidubce.auth;

public class DefaultBceSessionCredentials {
    public final String accessKey;
    public final String secretKey;
    public final String sessionToken;

    public DefaultBceSessionCredentials(String accessKey, String secretKey, String sessionToken) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }
}
