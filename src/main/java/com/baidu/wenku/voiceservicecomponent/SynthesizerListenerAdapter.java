package com.baidu.wenku.voiceservicecomponent;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.wenku.uniformcomponent.utils.AppLogger;

/**
 * Logs each synthesizer callback and does nothing else. Subclass it and override only the
 * callbacks that need real handling.
 */
public class SynthesizerListenerAdapter implements SpeechSynthesizerListener {

    @Override
    public void onSynthesizeStart(String s) {
        AppLogger.d("SynthesizerListenerAdapter", "onSynthesizeStart" + s);
    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {
        AppLogger.d("SynthesizerListenerAdapter", "onSynthesizeDataArrived" + s);
    }

    @Override
    public void onSynthesizeFinish(String s) {
        AppLogger.d("SynthesizerListenerAdapter", "onSynthesizeFinish" + s);
    }

    @Override
    public void onSpeechStart(String s) {
        AppLogger.d("SynthesizerListenerAdapter", "onSpeechStart" + s);
    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {
        AppLogger.d("SynthesizerListenerAdapter", "onSpeechProgressChanged" + s);
    }

    @Override
    public void onSpeechFinish(String s) {
        AppLogger.d("SynthesizerListenerAdapter", "onSpeechFinish" + s);
    }

    @Override
    public void onError(String s, SpeechError speechError) {
        // Only the utterance ID is logged and speechError is dropped, so failures need an override
        // here to be handled.
        AppLogger.d("SynthesizerListenerAdapter", "onError" + s);
    }

    @Override
    public void onLipDataArrived(String s, byte[] bytes) {
        AppLogger.d("SynthesizerListenerAdapter", "onLipDataArrived" + s);
    }
}
