/*
 * Exception subtype of WKError.WenkuException, built either with no message or with one passed to
 * the parent.
 */
package com.baidu.wenku.uniformcomponent.exception;

public class FileInfoErrorException extends WKError.WenkuException {

    public static final long serialVersionUID = 9143990432699121730L;

    /**
     * Body is empty, so the parent's no-argument constructor runs implicitly.
     */
    public FileInfoErrorException() {

    }

    public FileInfoErrorException(String message) {
        super(message);
    }
}
