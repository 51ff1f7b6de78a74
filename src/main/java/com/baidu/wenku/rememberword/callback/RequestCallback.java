package com.baidu.wenku.rememberword.callback;

/**
 * One callback can serve several requests; forWhat tells them apart.
 */
public interface RequestCallback {

    /**
     * 请求成功
     * @param forWhat 具体请求
     */
    void onRequestSuccess(int forWhat);

    /**
     * 请求失败
     * @param forWhat 具体请求
     */
    void onRequestFail(int forWhat);
}
