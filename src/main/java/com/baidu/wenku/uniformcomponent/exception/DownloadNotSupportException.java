/*
 * Exception subtype of WKError.WenkuException whose only constructor takes a message and passes it
 * to the parent.
 */
package com.baidu.wenku.uniformcomponent.exception;

public class DownloadNotSupportException extends WKError.WenkuException {
    public static final long serialVersionUID = -2089746533829080409L;

    public DownloadNotSupportException(String message) {
        super(message);
    }
}
