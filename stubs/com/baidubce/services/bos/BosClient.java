// Stand-in for the cloud storage client: puts a file as an object with a plain HTTP PUT to
// <endpoint>/<bucket>/<key>, sending the session token; requests are not signed.
package com.baidubce.services.bos;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.Protocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BosClient {
    private final BosClientConfiguration config;

    public BosClient(BosClientConfiguration config) {
        this.config = config;
    }

    public void putObject(String bucketName, String key, File file) {
        String endpoint = config.endpoint;
        if (!endpoint.contains("://")) {
            endpoint = (config.protocol == Protocol.HTTPS ? "https://" : "http://") + endpoint;
        }
        int status;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + bucketName + "/" + key).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setConnectTimeout(config.connectionTimeout);
            connection.setReadTimeout(config.socketTimeout);
            connection.setFixedLengthStreamingMode(file.length());
            if (config.credentials != null && config.credentials.sessionToken != null) {
                connection.setRequestProperty("x-bce-security-token", config.credentials.sessionToken);
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            status = connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            throw new BceClientException("upload failed", e);
        }
        if (status / 100 != 2) {
            throw new BceServiceException(status);
        }
    }
}
