/*
 * Callback for a voice action that ends in cancel, failure with a code and tip text, or success
 * with a URL.
 */
package com.baidu.wenku.uniformcomponent.listener;

public interface VoiceListener {

    void onCancel();

    void onFail(int errorCode, String errorTips);

    void onSuccess(final String voiceUrl);
}
