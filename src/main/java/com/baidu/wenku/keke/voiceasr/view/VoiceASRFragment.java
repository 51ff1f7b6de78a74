/*
 * Runs speech recognition while the fragment is visible and shows the partial and final text in a
 * scrollable text view. Every non-empty text restarts a one-second timer, and when the timer fires
 * with no newer text, the shown text is sent through EventDispatcher as event 9006. The close
 * button cancels recognition and sends event 9007 with no payload. The recognizer is created and
 * started in initViews. It is paused and resumed with the fragment lifecycle, cancelled with the
 * text cleared when the fragment is hidden, restarted when it is shown again, and released in
 * onDestroyView.
 */
package com.baidu.wenku.keke.voiceasr.view;

import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.keke.R;
import com.baidu.wenku.importmodule.ai.voice.speech.SpeechCallbacks;
import com.baidu.wenku.importmodule.ai.voice.speech.VoiceRecognizer;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class VoiceASRFragment extends BaseFragment implements View.OnClickListener, SpeechCallbacks.RecognitionListener {

    private static final String TAG = VoiceASRFragment.class.getSimpleName();

    private WKTextView resultText;
    private ImageView closeButton;

    /**
     * Created in initViews and set to null in onDestroyView; onHiddenChanged checks for null
     * before using it.
     */
    private VoiceRecognizer asrManager;

    private LottieAnimationView waveAnimation;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_voice_to_text;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (mContainer != null) {
            resultText = mContainer.findViewById(R.id.tv_voice_to_text);
            closeButton = mContainer.findViewById(R.id.iv_close_voice_to_text);
            waveAnimation = mContainer.findViewById(R.id.wave_voice_to_text);
            // The movement method lets the text view scroll its content, which showText relies on
            // when it calls scrollTo.
            resultText.setMovementMethod(ScrollingMovementMethod.getInstance());
            closeButton.setOnClickListener(this);
            asrManager = new VoiceRecognizer(this);
            asrManager.init();
        }
        resetWave();
    }

    @Override
    public void onRecSuccess(final String results) {
        Log.d(TAG, "onRecSuccess: " + results);
        if (!TextUtils.isEmpty(results)) {
            showText(results);
        }
    }

    @Override
    public void onRecTempResult(final String results) {
        Log.d(TAG, "onRecTempResult: " + results);
        // Partial results replace the shown text each time, and each one pushes the pending send
        // back by another second.
        showText(results);
    }

    @Override
    public void onRecFinish() {
    }

    @Override
    public void onRecError(String results) {
        // The error message is only shown as a toast; nothing here restarts recognition or sends
        // an event.
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), results);
    }

    @Override
    public void onRecVolumeChange(int level) {

    }

    @Override
    public void onSpeechRecReady() {

    }

    private void showText(String showStr) {
        if (TextUtils.isEmpty(showStr)) {
            return;
        }
        // The wave plays while text is arriving; sendResult, sendCancel and hiding the fragment
        // stop it.
        if (!waveAnimation.isAnimating()) {
            waveAnimation.playAnimation();
        }
        //当前控件需要显示多少行
        final int scrollY = resultText.getLineCount() * resultText.getLineHeight();
        //控件能显示的高度
        final int showHeight = resultText.getHeight();
        if (scrollY > showHeight) {
            //需要滚动才能显示完全
            resultText.scrollTo(0, scrollY - showHeight);
        }
        String newText = showStr;
        if (!TextUtils.isEmpty(newText)) {
            // A trailing "。 " (two characters) is cut off, so "abc。 " is shown and later sent as
            // "abc".
            if (newText.endsWith("。 ")) {
                newText = newText.substring(0, newText.length() - 2);
            }
        }
        resultText.setText(newText);
        // Debounces the result so the text is sent only after one second passes with no new text.
        scheduleStop();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_voice_to_text) {
            CtjManager.getInstance().addAct("50435");
            // Recognition is cancelled before the cancel event goes out, so no late result can
            // restart the send timer afterwards.
            asrManager.cancelRecognition();
            sendCancel();
        }
    }

    /**
     * Starts a new recognition and rewinds the wave to its first frame without playing it;
     * playback begins with the first text shown.
     */
    private void resetWave() {
        asrManager.startRecognition();
        waveAnimation.setProgress(0);
    }

    /**
     * The no-argument constructor binds the Handler to the Looper of the thread that constructs
     * the fragment, so stopRunnable runs on that thread.
     */
    private final Handler handler = new Handler();

    private void scheduleStop() {
        // Removing before posting leaves at most one pending send, timed from the latest text.
        handler.removeCallbacks(stopRunnable);
        handler.postDelayed(stopRunnable, 1000);
    }

    private void cancelStop() {
        handler.removeCallbacks(stopRunnable);
    }

    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            sendResult();
        }
    };

    private void sendResult() {
        // Sends whatever the text view shows at this moment, after the trailing-mark trimming;
        // recognition itself keeps running.
        Event event = new Event(9006, resultText.getText().toString());
        EventDispatcher.getInstance().sendEvent(event);
        cancelStop();
        waveAnimation.cancelAnimation();
    }

    private void sendCancel() {
        Event event = new Event(9007, null);
        EventDispatcher.getInstance().sendEvent(event);
        cancelStop();
        waveAnimation.cancelAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        asrManager.disableRecording();
    }

    @Override
    public void onResume() {
        super.onResume();
        asrManager.enableRecording();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the pending send here keeps stopRunnable from reading resultText after the view
        // is destroyed.
        cancelStop();
        if (asrManager != null) {
            asrManager.release();
            asrManager = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (asrManager == null) {
            return;
        }
        // Hiding clears the text so the next showing starts empty, and showing again starts a
        // fresh recognition through resetWave.
        if (hidden) {
            asrManager.cancelRecognition();
            cancelStop();
            waveAnimation.cancelAnimation();
            resultText.setText("");
        } else {
            resetWave();
        }
    }
}
