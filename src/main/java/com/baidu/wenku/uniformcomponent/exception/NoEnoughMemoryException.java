/*
 * Exception subtype of WKError.WenkuException whose only constructor requires a detail message and
 * hands it to the parent.
 */
package com.baidu.wenku.uniformcomponent.exception;

public class NoEnoughMemoryException extends WKError.WenkuException {

    public static final long serialVersionUID = -3110619641946002311L;

    public NoEnoughMemoryException(final String detailMessage) {
        super(detailMessage);
    }
}
