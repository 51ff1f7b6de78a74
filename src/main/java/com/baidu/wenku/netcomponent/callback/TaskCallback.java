/*
 * Progress events here carry an operation code, a sub-code and an untyped payload.
 */
package com.baidu.wenku.netcomponent.callback;

public interface TaskCallback {
    void onFailure(int errorCode, String errorMessage);

    void onProgressEvent(int operationCode, int subCode, long progress, Object data);
}
