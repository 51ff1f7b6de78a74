/*
 * Builds a BOS client from session credentials once, in the constructor, and reuses it for each
 * upload of a local file to a bucket and key, reporting success as a boolean.
 */
package com.baidu.student.sso;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;

import java.io.File;

public class BosUploader {
  public BosClient client;

  /**
   * The arguments are reordered because createClient takes the session token before the endpoint.
   */
  public BosUploader(String ak, String sk, String stsEndpoint, String sessionkey) {
    client = createClient(ak, sk, sessionkey, stsEndpoint);
  }

  private BosClient createClient(String ak, String sk, String sessionToken, String stsEndpoint) {
    BosClientConfiguration config = new BosClientConfiguration();
    config.setCredentials(new DefaultBceSessionCredentials(ak, sk, sessionToken));
    // Sets a pool of 10 connections, a 5 s connect timeout and a 2 s socket read timeout, over
    // HTTPS to the given endpoint.
    config.setMaxConnections(10);
    config.setConnectionTimeoutInMillis(5000);
    config.setSocketTimeoutInMillis(2000);
    config.setEndpoint(stsEndpoint);
    config.setProtocol(Protocol.HTTPS);

    return new BosClient(config);
  }

  /**
   * Returns false without calling the service when no file exists at the path, and false for any
   * exception from putObject.
   */
  public boolean uploadFile(String bucketName, String key, String filePath) {
    File file = new File(filePath);
    if (file.exists()) {
      try {
        client.putObject(bucketName, key, file);
        return true;
      } catch (Exception e) {
        if (e instanceof BceClientException) {
          e.printStackTrace();
        } else if (e instanceof BceServiceException) {
          e.printStackTrace();
        }
        e.printStackTrace();
        return false;
      }
    } else {
      LogUtils2.d("QQ", "upload: 文件不存在" + filePath);
      return false;
    }
  }

}
