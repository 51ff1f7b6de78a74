// Stand-in for the maker's speech synthesis SDK (com.baidu.tts): no synthesis engine exists
// here, so set-up and speaking answer failure.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress, int engineType);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);

    void onLipDataArrived(String utteranceId, byte[] data);
}
