/*
 * Keeps one process-wide wrapper around the SDK SpeechSynthesizer. getTtsDir fixes the folder
 * under the app files dir that holds the model and licence files. hasVoiceFiles checks that the
 * three files exist there, and downloadVoiceData fetches a zip into that folder. initTts points
 * the engine at those files and starts it in mixed mode. speak, pause, resume and stop forward to
 * the engine and do nothing before init or after release.
 */
package com.baidu.wenku.voiceservicecomponent;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.baidu.tts.client.model.DownloadHandler;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;

import java.io.File;

public class TtsManager {

    public SpeechSynthesizer synthesizer;
    /**
     * Holds the code returned by the last initTts, which treats 0 as success.
     */
    public int initResult = 0;
    public int speed;
    public String ttsDir;

    public DownloadHandler downloadHandler;

    private TtsManager() {
    }

    /**
     * The nested holder class is loaded, and the instance created, only on the first getInstance
     * call. JVM class initialisation makes this happen once.
     */
    private static class SingletonHolder {
        public static TtsManager instance = new TtsManager();

        public static TtsManager getInstance() {
            return instance;
        }
    }

    public static TtsManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 初始化语音合成
     */
    public boolean initTts(Context context, int speed, SpeechSynthesizerListener listener) {
        // ttsDir is filled only by getTtsDir, so that must run first, either directly or through
        // hasVoiceFiles or downloadVoiceData. Otherwise each path below begins with the text null.
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(listener);
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, ttsDir + "/bd_etts_common_text_txt_all_mand_eng_middle_big_v4.1.0_20200507.dat");
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, ttsDir + "/bd_etts_common_speech_gezi_mand_eng_high_am-emph16k-convert_v4.0.0_20190929_20201130162927.dat");
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE, ttsDir + "/license-android-etts-wenku.dat");
        synthesizer.setAppId("YOUR_APP_ID");
        synthesizer.setParam(SpeechSynthesizer.PARAM_PRODUCT_ID, "YOUR_PRODUCT_ID");
        synthesizer.setParam(SpeechSynthesizer.PARAM_KEY, "YOUR_TTS_KEY");
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "4100");
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed + "");
        // Stored so that setSpeed can skip a call that changes nothing.
        this.speed = speed;
        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

        initResult = synthesizer.initTts(com.baidu.tts.client.TtsMode.MIX);
        return initResult == 0;
    }

    /**
     * 获取声音资源文件路径
     */
    public String getTtsDir(Context context) {
        // Computed once and cached, and mkdirs creates the folder on first use.
        if (ttsDir == null) {
            File f0 = new File(context.getFilesDir(), "baiduTTS");
            if (!f0.exists()) {
                f0.mkdirs();
            }
            ttsDir = f0.getAbsolutePath();
        }

        return ttsDir;
    }

    /**
     * 检测声音資源文件是否存在
     *
     * @param context context
     * @return boolean
     */
    public boolean hasVoiceFiles(Context context) {
        File f0 = new File(getTtsDir(context) + "/license-android-etts-wenku.dat");
        File f1 = new File(getTtsDir(context) + "/bd_etts_common_text_txt_all_mand_eng_middle_big_v4.1.0_20200507.dat");
        File f2 = new File(getTtsDir(context) + "/bd_etts_common_speech_gezi_mand_eng_high_am-emph16k-convert_v4.0.0_20190929_20201130162927.dat");
        return f0.exists() && f1.exists() && f2.exists();
    }

    /**
     * 下载语音资源文件
     */
    public void downloadVoiceData(Context context, BaseStringCallback callback) {
        TtsResourceUrl ttsResourceUrl = new TtsResourceUrl();
        // The zip is saved as VOICE_DATA.zip in the voice folder and the result goes to callback.
        // The request is tagged with this manager.
        HttpRequestManager.getInstance().downloadFileAsyncTagged(this, ttsResourceUrl.buildRequestUrl(),
                getTtsDir(context), "VOICE_DATA.zip", false, callback);
    }

    /**
     * 调用合成接口
     *
     * @param text 目标文本
     */
    public void speak(String text) {
        if (synthesizer != null) {
            synthesizer.speak(text);
        }
    }

    /**
     * 继续合成并播放
     */
    public void resume() {
        if (synthesizer != null) {
            synthesizer.resume();
        }
    }

    /**
     * 暂停合成并播放
     */
    public void pause() {
        if (synthesizer != null) {
            synthesizer.pause();
        }
    }

    /**
     * stop synthesize
     * 停止合成引擎。即结束合成引擎未完成的语句的合成到播放。
     */
    public void stop() {
        if (synthesizer != null) {
            synthesizer.stop();
        }
    }

    /**
     * release the synthesize
     * 释放资源，结束本次synthesize的使用。
     */
    public void release() {
        if (synthesizer != null) {
            synthesizer.release();
            // Nulling the field turns later speak, pause, resume, stop and setSpeed calls into
            // no-ops until initTts runs again.
            synthesizer = null;
        }
        if (downloadHandler != null) {
            downloadHandler.stop();
            downloadHandler = null;
        }
    }

    public void setSpeed(int speed) {
        // Before init the new speed is not even stored, and the equality check uses the unclamped
        // value.
        if (synthesizer == null || this.speed == speed) {
            return;
        }
        // Clamps to the range 0 to 9 before saving and applying it. For example, 12 becomes 9 and
        // -3 becomes 0.
        if (speed < 0) {
            speed = 0;
        } else if (speed > 9) {
            speed = 9;
        }
        this.speed = speed;
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed + "");
    }
}
