/*
 * Gives every SpeechSynthesizerListener callback a body that only writes a debug log with the
 * callback name and its string argument. Callers can subclass it and override just the events they
 * need, for instance before passing it to TtsManager.initTts.
 */
package com.baidu.wenku.voiceservicecomponent;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class SynthesizerListenerAdapter implements SpeechSynthesizerListener {

    @Override
    public void onSynthesizeStart(String s) {
        LogUtils2.d("SynthesizerListenerAdapter", "onSynthesizeStart" + s);
    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {
        // The audio bytes and the two int arguments are ignored, and only the string argument
        // reaches the log.
        LogUtils2.d("SynthesizerListenerAdapter", "onSynthesizeDataArrived" + s);
    }

    @Override
    public void onSynthesizeFinish(String s) {
        LogUtils2.d("SynthesizerListenerAdapter", "onSynthesizeFinish" + s);
    }

    @Override
    public void onSpeechStart(String s) {
        LogUtils2.d("SynthesizerListenerAdapter", "onSpeechStart" + s);
    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {
        LogUtils2.d("SynthesizerListenerAdapter", "onSpeechProgressChanged" + s);
    }

    @Override
    public void onSpeechFinish(String s) {
        LogUtils2.d("SynthesizerListenerAdapter", "onSpeechFinish" + s);
    }

    @Override
    public void onError(String s, SpeechError speechError) {
        // Errors are only logged, and the SpeechError details are not written out.
        LogUtils2.d("SynthesizerListenerAdapter", "onError" + s);
    }

    @Override
    public void onLipDataArrived(String s, byte[] bytes) {
        LogUtils2.d("SynthesizerListenerAdapter", "onLipDataArrived" + s);
    }
}
