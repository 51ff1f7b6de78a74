package com.baidu.student.passnote.main.detail.model.callback;

/**
 * 请求结果回调
 */
public interface Callback2<T> {

    /**
     * 请求成功
     *
     * @param result 返回结果T
     */
    void onSuccess(T result);

    /**
     * 请求失败回调
     */
    void onFailure(int statusCode, String errorCode);

    /**
     * 请求异常回调
     */
    void onError(int statusCode, String throwableInfo);
}
