// Stand-in for the cloud storage SDK's client-side error (the maker's SDK, not taken from a registry).
package com.baidubce;

public class BceClientException extends RuntimeException {
    public BceClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
