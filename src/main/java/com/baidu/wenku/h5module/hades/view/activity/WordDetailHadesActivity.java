/*
 * Shows a word-entry web page with text-to-speech playback and reports how long each visible
 * session lasts. initViews starts the shared TtsPlayer and registers for event type 143, and
 * onDestroy removes that handler. When type 143 arrives, the registered SpeakFinishListener is
 * notified. onResume and onPause resume and pause speech and bracket a timing window, and
 * onDestroy releases the player unless the launching intent said not to.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.content.Intent;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.voiceservicecomponent.SynthesizerListenerAdapter;
import com.baidu.wenku.voiceservicecomponent.TtsPlayer;

/**
 * @desc: 词条详情页
 */

public class WordDetailHadesActivity extends CommonHadesH5Activity implements EventHandler {

    /**
     * 页面退出时，是否调用TTS中的release方法释放TTS资源
     */
    public static final String IS_RELEASE_TTS = "is_release_TTs";

    /**
     * 页面退出时，是否释放TTs资源，默认释放
     */
    public boolean shouldReleaseTts;
    /**
     * Receives onSpeakFinish when event 143 arrives; it may be null, in which case the event is
     * ignored.
     */
    public SpeakFinishListener speakFinishCallback;

    /**
     * Start of the current visible session in epoch milliseconds; 0 means no session has started
     * yet.
     */
    public long mStartTime;

    @Override
    public void initViews() {
        super.initViews();
        TtsPlayer.getInstance().initialize(this, new SynthesizerListenerAdapter());
        EventDispatcher.getInstance().addEventHandler(143, this);
    }


    @Override
    public void getExtraData(Intent savedInstanceState) {
        super.getExtraData(savedInstanceState);
        // A missing extra counts as true, so the player is released on exit unless the caller
        // passes false.
        shouldReleaseTts = savedInstanceState.getBooleanExtra(IS_RELEASE_TTS, true);
    }


    @Override
    public void onResume() {
        super.onResume();
        trackSpeakDuration(true);
        TtsPlayer.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        trackSpeakDuration(false);
        TtsPlayer.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldReleaseTts) {
            TtsPlayer.getInstance().release();
        }
        EventDispatcher.getInstance().removeEventHandler(143, this);
    }

    public void setSpeakFinishCallBack(SpeakFinishListener callBack) {
        speakFinishCallback = callBack;
    }

    @Override
    public void onEvent(Event event) {
        // The parent's event handling runs first, and then type 143 gets its extra handling here.
        super.onEvent(event);

        switch (event.getType()) {
            case 143:
                if (speakFinishCallback != null) {
                    speakFinishCallback.onSpeakFinish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A resume records the start time, and a pause sends the elapsed time to the tracking manager
     * under act id "700736".
     */
    private void trackSpeakDuration(boolean isResume) {
        if (isResume) {
            mStartTime = System.currentTimeMillis();
        } else {
            // A pause before any resume leaves mStartTime at 0 and sends nothing.
            if (mStartTime != 0) {
                long duration = System.currentTimeMillis() - mStartTime;
                // Only durations strictly between 0 and 7,200,000 ms (two hours) are reported; for
                // example 7,200,001 ms is dropped and 90,000 ms is sent.
                if (duration > 0 && duration < 2 * 60 * 60 * 1000) {
                    CtjManager.getInstance().addAct("700736",
                            "act_id", "700736", "duration", duration);
                }
            }
        }
    }


    /**
     * 朗读结束时的回调
     */
    public interface SpeakFinishListener {
        void onSpeakFinish();
    }

}
