/*
 * Exception subtype of WKError.WenkuException that carries only a message, which goes to the
 * parent constructor.
 */
package com.baidu.wenku.uniformcomponent.exception;

public class BookStatusException extends WKError.WenkuException {
    public static final long serialVersionUID = -2089746533829080499L;

    public BookStatusException(String message) {
        super(message);
    }
}
