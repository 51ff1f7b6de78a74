package com.baidu.wenku.audio.inface;

/**
 * 音频课程支付结果回调
 */
public interface PayCallback {
    void onPaySuccess();

    void onPayFailed();

    void payCancel();
}
