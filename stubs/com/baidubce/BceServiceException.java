// Stand-in for the cloud storage SDK's error of a refused request: the server's status code.
package com.baidubce;

public class BceServiceException extends BceClientException {
    public final int statusCode;

    public BceServiceException(int statusCode) {
        super("status " + statusCode, null);
        this.statusCode = statusCode;
    }
}
