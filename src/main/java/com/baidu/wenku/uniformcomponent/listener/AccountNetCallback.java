package com.baidu.wenku.uniformcomponent.listener;

/**
 * Result of an account request: the server's code and message, and the parsed result.
 */
public interface AccountNetCallback {
    void onSuccess(int code, String msg, Object result);

    void onFailed(int code, String msg, Object extra);
}
