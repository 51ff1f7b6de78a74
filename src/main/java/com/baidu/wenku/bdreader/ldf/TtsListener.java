/*
 * Turns TTS engine callbacks into the next reading step of SpeechModel. A finished or failed
 * utterance advances the current segment's markIndex and posts code 3 to the model's handler. An
 * error therefore skips the chunk instead of retrying it. Every other callback is left empty.
 */
package com.baidu.wenku.bdreader.ldf;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

public class TtsListener implements SpeechSynthesizerListener {
    private final SpeechModel speechModel;

    public TtsListener(SpeechModel model) { speechModel = model; }

    @Override
    public void onSpeechFinish(String speaker) {
        // The increment follows speakSegment's use of lastChunk; for example, after a partial
        // chunk anchored at index i, the next step speaks chunk i+1.
        if (null != SpeechModel.getCurrentSegment(speechModel)) {
            SpeechModel.getCurrentSegment(speechModel).markIndex++;
        }
        if (null != SpeechModel.getHandler(speechModel)) {
            SpeechModel.getHandler(speechModel).sendEmptyMessage(3);
        }
    }

    @Override
    public void onError(String error, SpeechError speechError) {
        // A failed chunk counts as done, so reading moves on.
        if (null != SpeechModel.getCurrentSegment(speechModel)) {
            SpeechModel.getCurrentSegment(speechModel).markIndex++;
        }
        if (null != SpeechModel.getHandler(speechModel)) {
            SpeechModel.getHandler(speechModel).sendEmptyMessage(3);
        }
    }

    @Override
    public void onLipDataArrived(String speaker, byte[] data) {

    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {

    }

    @Override
    public void onSpeechStart(String utteranceId) {

    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType) {

    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {

    }

    @Override
    public void onSynthesizeStart(String utteranceId) {

    }
}
