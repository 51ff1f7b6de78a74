/*
 * Wraps one shared TTS synthesizer behind a lazily created singleton. initialize obtains the
 * synthesizer and sets its context, listener, online credentials, speaker and mix mode, then
 * authenticates and initializes it in online mode. playText, pause, resume and stop drive the
 * synthesizer, and release frees it; each of these does nothing while the field is null.
 */
package com.baidu.wenku.voiceservicecomponent;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

/**
 * @description 百度TTS操作类
 */
public class TtsPlayer {
    /**
     * Null before initialize runs and again after release.
     */
    public SpeechSynthesizer synthesizer;

    private TtsPlayer() {
    }

    public static TtsPlayer getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates the instance
     * lazily and only once.
     */
    private static class InstanceHolder {
        public static final TtsPlayer INSTANCE = new TtsPlayer();

        public static TtsPlayer getInstance() {
            return INSTANCE;
        }
    }

    public void initialize(Context context, SpeechSynthesizerListener listener) {
        // A null context keeps any earlier synthesizer in place.
        if (context == null) {
            return;
        }

        // 获取语音合成对象实例
        synthesizer = SpeechSynthesizer.getInstance();

        // 设置context
        synthesizer.setContext(context);
        // 设置语音合成状态监听器
        synthesizer.setSpeechSynthesizerListener(listener);

        // 设置在线合成的appId和key
        synthesizer.setAppId("YOUR_TTS_APP_ID");
        synthesizer.setParam(SpeechSynthesizer.PARAM_KEY, "YOUR_TTS_KEY");
        // 设置在线合成发音人
        synthesizer.setParam(SpeechSynthesizer.PARAM_PRODUCT_ID, "246");
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "4100");

        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);

        // 在线模式鉴权
        synthesizer.auth(TtsMode.ONLINE);

        // 初始化tts
        synthesizer.initTts(TtsMode.ONLINE);


    }


    public void playText(boolean isPlay, String text) {
        // Nothing happens when isPlay is false or the text is empty. Otherwise the current speech
        // is stopped first, so the new text replaces it.
        if (isPlay && !TextUtils.isEmpty(text)) {
            stop();
            speak(text);
        }
    }

    /**
     * 利用TTS访问服务器播放语音
     */
    private int speak(String text) {
        // The method returns -1 when there is no synthesizer; playText ignores the result.
        int result = -1;
        if (synthesizer != null) {
            result = synthesizer.speak(text);
        }
        return result;
    }

    public void resume() {
        if (synthesizer != null) {
            synthesizer.resume();
        }
    }

    public void pause() {
        if (synthesizer != null) {
            synthesizer.pause();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (synthesizer != null) {
            synthesizer.stop();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (synthesizer != null) {
            synthesizer.release();
            // Clearing the field turns later calls into no-ops until initialize runs again.
            synthesizer = null;
        }
    }

}
