/*
 * Captures audio from an InputSource on a background thread and passes each chunk, with a loudness
 * level, to native code. startRecorder builds a MicrophoneInputSource from the parameter map,
 * opens it and starts a reader thread that loops while mIsRecording is true. stopRecorder clears
 * that flag and joins the thread. The thread closes the source and clears mInputSource when it
 * exits, so each start builds a new source through initConfig. Failures are sent to the native
 * recorderError callback.
 */
package com.baidu.speech.audio;

import android.util.Log;

import com.baidu.speech.core.BDSParamBase;
import com.baidu.speech.core.LogUtil;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Simple JNI layer for audio input
 */
public class BDSRecorder {
    public static final String TAG = "BDSRecorder";
    public static final boolean DEBUG = true;

    public InputStream mInputStream;

    public InputSource mInputSource;
    public boolean mIsRecording;
    public Thread mInputSourceThread;

    public BDSRecorder() {
    }

    private void initConfig(HashMap<String, BDSParamBase> params) {

        // The constructor records its own failures in mSourceErrorCode instead of throwing, so a
        // nonzero code is forwarded to native code here.
        mInputSource = new MicrophoneInputSource(params);
        if (mInputSource != null) {
            if (mInputSource.mSourceErrorCode != 0) {
                this.recorderError(mInputSource.mSourceErrorCode, mInputSource.mSourceErrorDescription);
            }
        }
    }

    public static BDSRecorder newRecorder() {
        LogUtil.log_d("Init new recorder instance");
        return new BDSRecorder();
    }

    /**
     * Push audio data to the native core to process
     *
     * @param data
     *            audio data
     */
    public static native void pushAudioData(byte[] data);

    public static native void currentLevel(float level);

    public static native void recorderError(int errorType, String errorMsg);

    private void startRecorderHelper() {
        if (mInputSource == null) return;
        mInputSource.open();
        // open() reports failure only through mSourceStatus, so any status other than OPEN is
        // reported and no reader thread is started.
        if (mInputSource.mSourceStatus != InputSource.SourceStatus.OPEN) {
            mIsRecording = false;
            this.recorderError(mInputSource.mSourceErrorCode, mInputSource.mSourceErrorDescription);
            return;
        }
        mInputSourceThread = new Thread() {
            @Override
            public void run() {
                try {
                    if (mInputSource.mSourceStatus != InputSource.SourceStatus.OPEN) {
                        return;
                    }
                    while (mIsRecording) {
                        byte[] audioBuffer = mInputSource.read();
                        if (audioBuffer == null || audioBuffer.length == 0) {
                            switch (mInputSource.mSourceStatus) {
                                case ERROR:
                                    mIsRecording = false;
                                    BDSRecorder.this.recorderError(mInputSource.mSourceErrorCode,
                                            mInputSource.mSourceErrorDescription);
                                    break;
                                case END:
                                    mIsRecording = false;
                                    // send zero length data, pass end-point information to core.
                                    BDSRecorder.this.pushAudioData(new byte[0]);
                                    break;
                                default:
                                    // No audio is available yet, for example when the microphone
                                    // source returns null without changing status; wait 20 ms and
                                    // poll again.
                                    Thread.sleep(20);
                                    break;
                            }
                            continue;
                        }
                        BDSRecorder.this.pushAudioData(audioBuffer);
                        BDSRecorder.this.currentLevel(computePower(audioBuffer, audioBuffer.length));
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupt during the sleep, ends the loop and is
                    // reported with code 3000.
                    recorderError(3000, e.getMessage());
                } finally {
                    // Runs on every exit path, so this thread owns releasing the source; after
                    // mInputSource is cleared, initConfig must create a new one before the next
                    // start.
                    mInputSource.close();
                    mInputSource = null;
                }
            }
        };

        // The flag must be true before start(), or the loop in run() would exit at once.
        mIsRecording = true;
        mInputSourceThread.start();
    }

    /**
     * Returns the truncated root mean square of up to 512 samples taken at every second index (0,
     * 2, 4, ...). For a 640-byte chunk the byte overload passes 320 samples, so number = min(160,
     * 512) = 160 and indices 0 to 318 are used; each square fits in an int because the largest is
     * 32768 squared.
     */
    public static long computePower(short[] audioData, int size) {
        if (audioData == null) return 0;
        int bit = 2;
        int number = Math.min(size / bit, 512);
        if (number <= 0) return 0;
        long sumPower = 0L;
        for (int i = 0; i < number; i++) {
            int k = i * bit;
            sumPower += audioData[k] * audioData[k];
        }
        return (long) Math.sqrt(sumPower / number);
    }

    /**
     * Decodes the bytes as little-endian 16-bit PCM and delegates to the static overload; an odd
     * trailing byte is ignored because size / 2 rounds down.
     */
    public long computePower(byte[] data, int size) {
        int bit = 2;
        short[] audioData = new short[size / bit];
        for (int i = 0; i < audioData.length; i++) {
            int k = i * bit;
            // The mask stops the low byte from sign-extending, while the high byte keeps its sign,
            // so the result is a signed sample.
            audioData[i] = (short) ((data[k + 1] << 8) | (data[k] & 0xff));
        }
        return computePower(audioData, audioData.length);
    }

    public void prepareRecorder() {
        LogUtil.log_d("MISSING IMPLEMENTATION BDSRecorder: public void prepareRecorder()");
    }

    /**
     * Begin audio recording
     *
     * @param params
     *            BDSParamBase params
     */
    public void startRecorder(HashMap<String, BDSParamBase> params) {
        Log.d(TAG, "startRecorder");
        // A second start while already recording is ignored, along with the parameters passed to
        // it.
        if (mIsRecording)
            return;
        mIsRecording = true;
        initConfig(params);
        startRecorderHelper();
    }

    /**
     * Stop audio record
     */
    public void stopRecorder() {
        // Clearing the flag lets the reader loop finish its current read; join then waits for the
        // thread's finally block to close the source.
        mIsRecording = false;
        if (mInputSourceThread != null) {
            try {
                mInputSourceThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mInputSourceThread = null;
        }
    }
}
