/*
 * Exception subtype of WKError.WenkuException whose only constructor requires a detail message and
 * hands it to the parent.
 */
package com.baidu.wenku.uniformcomponent.exception;

public class SDCardNotMountedException extends WKError.WenkuException {

    public static final long serialVersionUID = -9212657630641191510L;

    public SDCardNotMountedException(final String detailMessage) {
        super(detailMessage);
    }
}
