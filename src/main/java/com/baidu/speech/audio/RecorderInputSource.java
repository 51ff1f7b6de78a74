/*
 * Records 16 kHz mono 16-bit PCM from the device microphone through Android's AudioRecord. open()
 * creates and starts the recorder, then probes it with short reads to confirm that audio arrives.
 * read() returns chunks of up to 3200 bytes, which is 1600 samples or 100 ms at this rate. close()
 * stops and releases the recorder.
 */
package com.baidu.speech.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * wrap the AudioRecord input source interface.
 */
public class RecorderInputSource extends InputSource {

    public AudioRecord mAudioRecord = null;
    public int mSampleRate = 16000;
    public float mPackageDuration;

    /**
     * Buffer size in bytes passed to AudioRecord: 163840 bytes hold 81920 samples, or 5.12 s of
     * audio at 16 kHz.
     */
    public static final int DEFAULT_BUFFER_SIZE = 163840;

    public RecorderInputSource() {
    }

    private void startRecordingFail(String message) {
        mSourceStatus = InputSource.SourceStatus.ERROR;
        mSourceErrorCode = 3009;
        mSourceErrorDescription = "startRecording failed! " + message;
    }

    @Override
    public void close() {
        mSourceStatus = InputSource.SourceStatus.CLOSED;
        if (mAudioRecord != null) {
            // stop() is called only on an initialized recorder; release() runs in either case so
            // that the native resources are freed.
            if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                mAudioRecord.stop();
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    @Override
    public void open() {
        // As in FileInputSource, only a NOTOPEN source can be opened; a repeat call becomes ERROR
        // with code 3008.
        if (mSourceStatus != SourceStatus.NOTOPEN) {
            mSourceStatus = InputSource.SourceStatus.ERROR;
            mSourceErrorCode = 3008;
            mSourceErrorDescription = "RecorderInputSource open error: recorder still running.";
            return;
        }
        try {
            int bufferSize = DEFAULT_BUFFER_SIZE;

            mAudioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    mSampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);

            if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                mAudioRecord.startRecording();
                mSourceStatus = InputSource.SourceStatus.OPEN;
                // 检测录音状态
                int testNum = 0;
                // Up to 10 probe reads of 32 bytes, stopping at the first one that returns data.
                // Negative AudioRecord error codes are added into testNum, so a total of 0 or less
                // marks the source failed even though the status was set to OPEN just above.
                for (int i = 0; i < 10; i++) {
                    byte[] testAudioData = new byte[32];
                    int testAudioSize0 = mAudioRecord.read(testAudioData, 0, testAudioData.length);
                    testNum += testAudioSize0;
                    if (testAudioSize0 > 0) {
                        break;
                    }
                }
                if (testNum <= 0) {
                    startRecordingFail("");
                }
            } else {
                startRecordingFail("");
            }
        } catch (Exception e) {
            startRecordingFail(e.getMessage());
        }
    }

    @Override
    public byte[] read() {
        if (mSourceStatus != SourceStatus.OPEN) {
            mSourceStatus = InputSource.SourceStatus.ERROR;
            mSourceErrorCode = 3009;
            mSourceErrorDescription = "RecorderInputSource open error: source not opened.";
            return null;
        }
        // An uninitialized recorder returns null without changing the status, which BDSRecorder
        // treats as no data yet.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            return null;
        }

            byte[] buffer = new byte[3200];
            int read = mAudioRecord.read(buffer, 0, buffer.length);
            if (read > 0) {
                byte[] audio0 = new byte[read];
                System.arraycopy(buffer, 0, audio0, 0, read);
                return audio0;
            }

        return null;
    }
}
