/*
 * Reports an outcome as a status or error code with an untyped payload.
 */
package com.baidu.wenku.bdreader.callback;

public interface BDReaderCallback {


    void onSuccess(int status, Object info);

    void onError(int code, Object info);
}
