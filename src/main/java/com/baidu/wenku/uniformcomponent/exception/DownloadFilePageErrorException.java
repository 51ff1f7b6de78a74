/*
 * Exception subtype of WKError.WenkuException, built either with no message or with one passed on
 * to the parent constructor.
 */
package com.baidu.wenku.uniformcomponent.exception;

public class DownloadFilePageErrorException extends WKError.WenkuException {
    public static final long serialVersionUID = -2089746533829080409L;

    /**
     * Sets no message, so it relies on the parent's no-argument constructor.
     */
    public DownloadFilePageErrorException() {
    }

    public DownloadFilePageErrorException(String message) {
        super(message);
    }
}
