/*
 * Press-and-hold voice input widget. Holding the microphone image starts a speech recognition
 * session through SpeechEventManager. Releasing it either abandons a short press or asks the
 * engine to finish, then shows a spinning loader while it waits. Results come back through
 * onEvent: partial events of type final_result store the best text, and the finish event reports
 * success or failure to the VoiceListener. A delayed runnable on the shared Handler ends the wait
 * after TIMEOUT milliseconds if no finish event arrives, and both the finish event and
 * destroyVoiceService remove it.
 */
package com.baidu.wenku.h5module.view.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.speech.IEventListener;
import com.baidu.speech.SpeechEventManager;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.listener.VoiceListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.toast.WenkuToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VoiceView extends FrameLayout implements IEventListener {
    /**
     * Milliseconds to wait after release for the finish event before autoCancelRunnable reports
     * failure, here ten seconds.
     */
    public static final int TIMEOUT = 10000;
    /**
     * Values passed to setState; each picks the prompt shown under the mic, and any other value
     * leaves the text unchanged.
     */
    public static final int VOICE_STATE_FAIL = 1;
    public static final int VOICE_STATE_FREE = 2;
    public static final int VOICE_STATE_PRESS = 3;
    /**
     * Created with the view, so it posts to the looper of the thread that built it; the same
     * instance must post and remove autoCancelRunnable, or removal has no effect.
     */
    public Handler mHandler = new Handler();
    public Context mContext;
    public WKTextView speakText;
    public View.OnTouchListener onTouchListener;
    public ImageView voiceBackground;
    public ImageView circleBackground;
    /**
     * Wall-clock time of the last ACTION_DOWN, compared on ACTION_UP to detect presses shorter
     * than 500 ms.
     */
    public long pressTime;
    public VoiceListener voiceListener;
    public Animation loadingAnimation;
    /**
     * Last text from a final_result event; cleared on each new press, so a finish event only sees
     * text from the current session.
     */
    public String recognizedText;

    // Gives up on recognition if no result arrives in time
    public Runnable autoCancelRunnable = new Runnable() {
        @Override
        public void run() {
            stopAsr();
            if (voiceListener != null) {
                voiceListener.onFail(-1, "识别失败");
            }
            // setState also stops the loader started on release, because it always calls
            // stopCircleAnimation.
            setState(VOICE_STATE_FAIL);
        }
    };

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public VoiceView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void setiVoiceListener(VoiceListener listener) {
        this.voiceListener = listener;
    }

    /**
     * This external listener receives only DOWN and UP from the mic: after startAsr on DOWN, and
     * before the short-press check on UP.
     */
    public void setmOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    /**
     * micTouchListener is an instance field initialized before the constructor body runs, so it is
     * already set when attached here. setState runs before loadingAnimation is loaded, which
     * stopCircleAnimation tolerates through its null check.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.tab_voice_onlinewenku, this);
        speakText = (WKTextView) findViewById(R.id.view_speak);
        voiceBackground = (ImageView) findViewById(R.id.bg_voice);
        circleBackground = (ImageView) findViewById(R.id.bg_circle_voice);
        voiceBackground.setOnTouchListener(micTouchListener);
        setState(VOICE_STATE_FREE);
        loadingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_voice_loading);
    }

    /**
     * Builds the recognizer configuration as a map, converts it to JSON and starts a session with
     * this view as listener, so engine events arrive in onEvent.
     */
    private void startAsr() {
        Map<String, Object> params = new HashMap<>();
        params.put("decoder-server.pam", "");
        params.put("audio_compression_type", 2);
        params.put("vad", "dnn");
        params.put("enable-early-return", true);
        params.put("key", "YOUR_APP_KEY");
        params.put("pid", 401);
        params.put("vad.endpoint-timeout", 0);
        params.put("decoder-server.url", "https://speech-server.example/v2");
        params.put("trigger-mode", 1);
        params.put("log_level", 6);
        params.put("dec-type", 1);
        params.put("sample", 16000);//音频采样率
        params.put("decoder", 0);
        SpeechEventManager.startAsr(mContext, new JSONObject(params), this);
        
    }

    /**
     * Called before each new start and on the cancel paths.
     */
    private void stopAsr() {
        SpeechEventManager.exitASR();
    }

    /**
     * For the host to call on teardown: removes the pending timeout so it cannot fire later,
     * resets the UI, then calls both exitASR and stopASR.
     */
    public void destroyVoiceService() {
        mHandler.removeCallbacks(autoCancelRunnable);
        setState(VOICE_STATE_FREE);
        SpeechEventManager.exitASR();
        SpeechEventManager.stopASR();
    }

    /**
     * Swaps the mic image for the spinning circle while waiting for a result; undone only by
     * stopCircleAnimation, which setState always calls.
     */
    private void startCircleAnimation() {
        LogUtils2.d("VoiceView", "startCircleAnimation...");
        voiceBackground.setVisibility(GONE);
        circleBackground.setVisibility(VISIBLE);
        if (loadingAnimation != null) {
            circleBackground.startAnimation(loadingAnimation);
        }
    }

    private void stopCircleAnimation() {
        LogUtils2.d("VoiceView", "stopCircleAnimation..");
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            circleBackground.clearAnimation();
        }
        voiceBackground.setVisibility(VISIBLE);
        circleBackground.setVisibility(GONE);
    }

    /**
     * Always shows the label and stops the loader first, so every state change also ends any
     * waiting animation; the switch only chooses the prompt string.
     */
    private void setState(int state) {
        speakText.setVisibility(VISIBLE);
        stopCircleAnimation();
        switch (state) {
            case VOICE_STATE_FAIL:
                speakText.setText(mContext.getString(R.string.voice_enter_speak_again));
                break;
            case VOICE_STATE_FREE:
                speakText.setText(mContext.getString(R.string.voice_enter_speak));
                break;
            case VOICE_STATE_PRESS:
                speakText.setText(mContext.getString(R.string.voice_release_search));
                break;
            default:
                break;
        }
    }

    public View.OnTouchListener micTouchListener = new View.OnTouchListener() {
        @Override public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    view.setBackgroundResource(R.drawable.ic_mic_pressed);
                    setState(VOICE_STATE_PRESS);
                    // Ends any running session before starting a fresh one, and the text is
                    // cleared so a result from an earlier press is not reported.
                    stopAsr();
                    recognizedText = null;
                    startAsr();
                    if (onTouchListener != null) {
                        onTouchListener.onTouch(view, event);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Hidden so only the loader shows while waiting; the next setState call shows
                    // it again.
                    speakText.setVisibility(GONE);
                    view.setBackgroundResource(R.drawable.ic_mic_normal);
                    if (onTouchListener != null) {
                        onTouchListener.onTouch(view, event);
                    }
                    // Example: press at 1000 ms and release at 1300 ms gives 300 < 500, so the
                    // session is abandoned, onCancel fires and the retry prompt shows; releasing
                    // at 1600 ms takes the waiting path instead.
                    if (System.currentTimeMillis() - pressTime < 500) {
                        stopAsr();
                        if (voiceListener != null) {
                            voiceListener.onCancel();
                        }
                        setState(VOICE_STATE_FAIL);
                    } else {
                        //finish record. loading
                        SpeechEventManager.stopASR();
                        // Armed before the loader starts; if no asr.finish arrives within TIMEOUT,
                        // autoCancelRunnable reports failure and resets the view.
                        mHandler.postDelayed(autoCancelRunnable, TIMEOUT);
                        startCircleAnimation();
                    }
                    break;
                // When the system cancels the gesture, the session is exited without notifying
                // either listener, and the idle prompt shows.
                case MotionEvent.ACTION_CANCEL:
                    stopAsr();
                    view.setBackgroundResource(R.drawable.ic_mic_normal);
                    setState(VOICE_STATE_FREE);
                    break;
            }
            // Only DOWN returns true, which claims the gesture so UP and CANCEL are delivered; the
            // other actions fall through to false.
            return false;
        }
    };

    /**
     * Engine callback with params as JSON text; only asr.finish and asr.partial are handled, and
     * other event names are ignored.
     */
    @Override
    public void onEvent(String eventName, String params, byte[] data, int offset, int length) {

        if (eventName.equals("asr.finish")) {
            LogUtils2.d("SpeechConstant.CALLBACK_EVENT_ASR_FINISH");
            if (mHandler != null) {
                // Removing the timeout first keeps autoCancelRunnable from reporting a second
                // failure after this result.
                mHandler.removeCallbacks(autoCancelRunnable);
            }
            try {
                JSONObject result = new JSONObject(params);
                int error = result.getInt("error");
                // A non-zero error code is passed straight to the listener; desc is only logged.
                if (error != 0) {
                    String desc = result.getString("desc");
                    LogUtils2.d("error " + error + " desc " + desc);
                    if (voiceListener != null) {
                        voiceListener.onFail(error, "识别失败");
                    }
                    setState(VOICE_STATE_FAIL);
                    StatisticsApi.onEventByResId("voice_identify_state", R.string.stat_voice_error);
                } else {
                    // A successful finish with no stored final text still counts as failure, with
                    // a toast and code -1, the same code the timeout uses.
                    if (TextUtils.isEmpty(recognizedText)) {
                        //返回成功，但text为空
                        WenkuToast.showShort(mContext, "识别失败");
                        if (voiceListener != null) {
                            voiceListener.onFail(-1, "识别失败");
                        }
                        setState(VOICE_STATE_FAIL);
                        StatisticsApi.onEventByResId("voice_identify_state", R.string.stat_voice_error_null);
                    } else {
                        if (voiceListener != null) {
                            voiceListener.onSuccess(recognizedText);
                        }
                        setState(VOICE_STATE_FREE);
                        StatisticsApi.onEventByResId("voice_identify_state", R.string.stat_voice_success);
                    }
                }
            } catch (Exception e) {
                // A malformed params string or a missing key lands here and is only printed, so no
                // listener call or state change happens for that event.
                e.printStackTrace();
            }
        }
        if (eventName.equals("asr.partial")) {
            try {
                JSONObject result = new JSONObject(params);
                String result_type=result.getString("result_type");
                // Only final_result text is kept; other result types are ignored, and a later
                // final result overwrites an earlier one in the same session.
                if (result_type.equals("final_result")) {
                    recognizedText = result.getString("best_result");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
