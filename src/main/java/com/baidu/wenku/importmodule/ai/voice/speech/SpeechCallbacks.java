/*
 * Declares the listener through which a recognizer reports readiness, volume, partial and final
 * text, completion and error messages to its UI.
 */
package com.baidu.wenku.importmodule.ai.voice.speech;

/**
 * 文件名：SpeechCallbacks
 *         语音识别接口回调方法
 */
public interface SpeechCallbacks {
    interface RecognitionListener {
        void onSpeechRecReady();
        void onRecFinish();
        void onRecVolumeChange(int volume);
        void onRecError(String errorInfo);
        void onRecSuccess(String result);
        void onRecTempResult(String tempResult);
    }
}
