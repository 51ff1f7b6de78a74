package com.baidu.wenku.uniformcomponent.listener;

/**
 * Hands back the result of a request, as parsed by the service.
 */
public interface IHandleResultListener {
    void onHandleResultListener(Object result);
}
