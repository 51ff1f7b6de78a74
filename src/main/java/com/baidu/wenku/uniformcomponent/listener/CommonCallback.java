package com.baidu.wenku.uniformcomponent.listener;

/**
 * Success or failure of an operation, with a status and the data that goes with it.
 */
public interface CommonCallback {
    void onSuccess(int status, Object data);

    void onFailed(int status, Object data);
}
