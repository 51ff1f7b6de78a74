/*
 * Runs voice input: a SpeechControlView drives a VoiceRecognizer, and the recognizer's callbacks
 * set a wave animation's amplitude and pass recognized text on as EventDispatcher events. Each
 * non-empty result is sent as event 9001 and restarts a two-second timer on the shared Handler; if
 * no new text comes before it fires, event 9003 is sent. Completing sends 9004 and discarding
 * sends 9002, and both cancel that timer. The recognizer is created only in initViews, so the
 * lifecycle callbacks that use it rely on initViews having run with a non-null container.
 */
package com.baidu.wenku.importmodule.ai.voice;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.voice.speech.SpeechCallbacks;
import com.baidu.wenku.importmodule.ai.voice.speech.VoiceRecognizer;
import com.baidu.wenku.importmodule.ai.voice.view.SpeechControlView;
import com.baidu.wenku.importmodule.ai.voice.view.WaveLoadingView;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class SpeechRecFragment extends BaseFragment implements SpeechCallbacks.RecognitionListener {
    public static String TAG = SpeechRecFragment.class.getSimpleName();
    public SpeechControlView speechControlView;
    public WaveLoadingView waveLoadingView;
    public VoiceRecognizer recController;
    /**
     * Read only in initViews, so setIsNewStyle must be called before the views are initialized to
     * have any effect.
     */
    public boolean newStyle;
    /**
     * The no-argument Handler uses the Looper of the thread that builds the fragment, so the
     * delayed reset runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Fires 2000 ms after the latest dispatched result unless cancelled first.
     */
    public Runnable hintResetTask = new Runnable() {
        @Override
        public void run() {
            sendCompleteEvent();
        }
    };

    public void setIsNewStyle(boolean isNewStyle) {
        newStyle = isNewStyle;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_voice_input;
    }

    @Override
    public void initViews() {
        super.initViews();

        if (mContainer != null) {
            speechControlView = (SpeechControlView) mContainer.findViewById(R.id.fragment_voice_input_speechcontrolview);
            waveLoadingView = (WaveLoadingView) mContainer.findViewById(R.id.fragment_voice_input_volume);
            speechControlView.setStyle(newStyle);
            waveLoadingView.setBackground(Color.WHITE);
            waveLoadingView.setBgBackground(getResources().getColor(R.color.color_f5f5f5));
            waveLoadingView.setStyle(newStyle);
            waveLoadingView.setWaveLoadingAnimation(true);
            waveLoadingView.showWaveLoadingView(true);
            // Configured here but kept hidden until start() shows it.
            waveLoadingView.setVisibility(View.INVISIBLE);

            speechControlView.setListener(new SpeechControlView.VoiceControlListener() {
                @Override
                public void start() {
                    // recController is assigned below, but this runs only on a later user action,
                    // after initViews has returned.
                    recController.startRecognition();
                    CtjManager.getInstance().addAct("50135");
                    waveLoadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void complete() {
                    recController.cancelRecognition();
                    // Sends 9004 and cancels any pending reset, so 9003 does not follow the
                    // submit.
                    sendSubmitEvent();
                    waveLoadingView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void discard() {
                    recController.cancelRecognition();
                    CtjManager.getInstance().addAct("50136");
                    sendCancelEvent();
                    // Stops a pending reset so no 9003 follows the 9002 cancel.
                    cancelHintReset();
                    waveLoadingView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onShortPress() {
                    // Shows a toast asking the user to try again later.
                    WenkuToast.showShort(getActivity(), "识别频繁，请稍后再试!");
                }
            });
            recController = new VoiceRecognizer(this);
            recController.init();
        }
    }

    private void sendCancelEvent() {
        Event event = new Event(9002, null);
        EventDispatcher.getInstance().sendEvent(event);
    }

    @Override
    public void onSpeechRecReady() {
        // Starts the waveform flat before any volume updates arrive.
        waveLoadingView.setAmplitude(0);
        speechControlView.setReady();
    }

    @Override
    public void onRecVolumeChange(int volume) {
        waveLoadingView.setAmplitude(volume);
    }

    @Override
    public void onRecSuccess(String result) {
        LogUtils2.d(TAG, "onRecSuccess: " + result);
        // Empty final results are dropped without sending an event.
        if (!TextUtils.isEmpty(result)) {
            dispatchResult(result);
        }
        waveLoadingView.setAmplitude(0);
    }

    @Override
    public void onRecTempResult(String tmpResult) {
        LogUtils2.d(TAG, "onRecTempResult: " + tmpResult);
        // Partial results take the same path, so each new interim text sends another 9001 and
        // restarts the timer.
        dispatchResult(tmpResult);
        waveLoadingView.setAmplitude(0);
    }

    /**
     * Example: a partial at t=0 s and a final at t=1.5 s each restart the timer, so 9003 fires at
     * t=3.5 s.
     */
    private void dispatchResult(String results) {
        if (TextUtils.isEmpty(results)) {
            return;
        }

        Event event = new Event(9001, results);
        EventDispatcher.getInstance().sendEvent(event);
        scheduleHintReset();
    }

    private void scheduleHintReset() {
        // Removing before posting keeps at most one reset pending.
        handler.removeCallbacks(hintResetTask);
        handler.postDelayed(hintResetTask, 2000);
    }

    private void cancelHintReset() {
        handler.removeCallbacks(hintResetTask);
    }

    @Override
    public void onRecError(String errMessage) {
        // The toast uses the app context from ServiceLocator rather than the activity.
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), errMessage);
        waveLoadingView.setAmplitude(0);
        speechControlView.resetHint("识别失败，请重试！");
    }

    @Override
    public void onRecFinish() {
        waveLoadingView.setAmplitude(0);
    }

    private void sendCompleteEvent() {
        Event event = new Event(9003, null);
        EventDispatcher.getInstance().sendEvent(event);
        // When called from hintResetTask the task has already run, so this removal has no effect.
        cancelHintReset();
    }

    private void sendSubmitEvent() {
        Event event = new Event(9004, null);
        EventDispatcher.getInstance().sendEvent(event);
        cancelHintReset();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recording is disabled while paused and enabled again in onResume.
        recController.disableRecording();
    }

    @Override
    public void onResume() {
        super.onResume();
        recController.enableRecording();
    }

    @Override
    public void onStop() {
        super.onStop();
        recController.stopRecognition();
    }

    @Override
    public void onDestroyView() {
        // The animation is stopped and the view torn down before the fragment's view is destroyed.
        if (waveLoadingView != null){
            waveLoadingView.setWaveLoadingAnimation(false);
            waveLoadingView.destroyWaveLoadingView();
        }

        super.onDestroyView();
        if (recController != null) {
            recController.release();
            // Cleared so the null check in onHiddenChanged skips it afterwards.
            recController = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding stops recognition; showing the fragment again does not restart it.
        if (hidden) {
            if (recController != null) {
                recController.stopRecognition();
            }
        }
    }
}
