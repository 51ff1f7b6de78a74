package com.baidu.wenku.uniformcomponent.service.device;

import android.media.AudioFormat;
import android.media.AudioRecord;

public class AudioRecordChecker {
    private static final int SAMPLE_RATE = 44100;

    /**
     * Tries a short recording to see whether the microphone is usable.
     * Returns 1 on success, -1 if recording did not start, -2 on failure to start or read.
     */
    public static int checkMicrophone() {
        int bufferSize = AudioRecord.getMinBufferSize(
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = new AudioRecord(
                0, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize * 100);
        short[] buffer = new short[bufferSize];

        try {
            // Every exit path below releases the recorder, so the native audio resource is never
            // held after this method returns.
            recorder.startRecording();
        } catch (Exception e) {
            recorder.release();
            return -2;
        }

        // 3 is AudioRecord.RECORDSTATE_RECORDING. startRecording can return without throwing and
        // still leave the recorder not recording.
        if (recorder.getRecordingState() != 3) {
            recorder.stop();
            recorder.release();
            return -1;
        }

        // A result of zero or less means no samples arrived or an error code came back.
        if (recorder.read(buffer, 0, bufferSize) <= 0) {
            recorder.stop();
            recorder.release();
            return -2;
        }

        recorder.stop();
        recorder.release();
        return 1;
    }
}
