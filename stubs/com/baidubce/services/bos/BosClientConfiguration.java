// Stand-in for the cloud storage client's settings.
package com.baidubce.services.bos;

import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceSessionCredentials;

public class BosClientConfiguration {
    DefaultBceSessionCredentials credentials;
    int connectionTimeout;
    int socketTimeout;
    String endpoint;
    Protocol protocol = Protocol.HTTP;

    public void setCredentials(DefaultBceSessionCredentials credentials) {
        this.credentials = credentials;
    }

    // one upload at a time here: the pool size is not used
    public void setMaxConnections(int maxConnections) {
    }

    public void setConnectionTimeoutInMillis(int timeout) {
        connectionTimeout = timeout;
    }

    public void setSocketTimeoutInMillis(int timeout) {
        socketTimeout = timeout;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }
}
