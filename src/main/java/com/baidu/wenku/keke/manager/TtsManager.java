package com.baidu.wenku.keke.manager;

import android.app.Activity;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.webview.LipWebview;

/**
 * Speech of the KeKe assistant: reads its answers aloud through the shared speech synthesizer. The
 * avatar page (lipWebview) is held for the time of the page only.
 */
public class TtsManager {
    /** 科科播报的默认语速 */
    private static final int DEFAULT_SPEED = 5;

    private LipWebview lipWebview;
    private boolean hasInit;

    private static class SingletonHolder {
        private static final TtsManager INSTANCE = new TtsManager();
    }

    public static TtsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * lipWebview is null when webkit is unavailable; speech then runs without the avatar.
     */
    public void init(Activity activity, LipWebview lipWebview, SpeechSynthesizerListener listener) {
        this.lipWebview = lipWebview;
        com.baidu.wenku.voiceservicecomponent.TtsManager tts = com.baidu.wenku.voiceservicecomponent.TtsManager.getInstance();
        tts.getTtsDir(activity);
        hasInit = tts.initTts(activity.getApplicationContext(), DEFAULT_SPEED, listener);
    }

    /**
     * 播报文字；语音开关关闭时只停止正在进行的播报
     */
    public void speak(boolean voiceOn, String text) {
        stop();
        if (!voiceOn || !hasInit || text == null || text.length() == 0) {
            return;
        }
        com.baidu.wenku.voiceservicecomponent.TtsManager.getInstance().speak(text);
    }

    public void stop() {
        com.baidu.wenku.voiceservicecomponent.TtsManager.getInstance().stop();
    }

    public void release() {
        com.baidu.wenku.voiceservicecomponent.TtsManager.getInstance().release();
        lipWebview = null;
        hasInit = false;
    }
}
