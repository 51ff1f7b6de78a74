/*
 * Records a short burst of microphone audio and classifies its loudness against a decibel
 * threshold. performNoiseDetection builds an AudioRecorder, and RecorderCallback gathers chunks
 * into buffer until 32000 units arrive. It then stops the recorder and runs measureNoise on a new
 * thread. The result goes to NoiseDetectorListener.onComplete and sets cancelled, so each instance
 * yields one result and later runs report ERROR_DETECTOR_OUT_OF_DATE. Set the listener before
 * starting, since several paths call it without a null check.
 */
package com.baidu.speech.speakerrecognition.publicutility;

import android.content.Context;

import com.baidu.speech.speakerrecognition.audio.AudioChunk;
import com.baidu.speech.speakerrecognition.audio.AudioRecorder;
import com.baidu.speech.speakerrecognition.audio.AudioRecorderListener;
import com.baidu.speech.speakerrecognition.utility.AudioBufferUtils;

public class NoiseDetector
{
    public static final int ERROR_RECORDER_INIT_FAILED = -100;

    public static final int ERROR_DETECTOR_OUT_OF_DATE = -101;
    private int noiseThreshold;
    private byte[] buffer;
    private Context context;
    private int sampleCount;
    /**
     * It is read and written from the caller, the recorder callbacks and the measuring thread,
     * hence volatile.
     */
    private volatile boolean cancelled;
    private AudioRecorder recorder;

    public interface NoiseDetectorListener
    {
        public void onComplete(int noiseLevel);
    }

    class RecorderCallback implements AudioRecorderListener
    {
        @Override
        public void onRecorderStarted(AudioRecorder recorder)
        {

        }

        @Override
        public void onAudioData(AudioRecorder recorder, AudioChunk chunk)
        {
            if (cancelled)
                return;

            SpeechLogger.logV("call back size: " + chunk.data.length);
            // This counts chunk array lengths, not decoded samples, against the 32000 limit below.
            sampleCount += chunk.data.length;
            buffer = AudioBufferUtils.append(buffer, chunk.data);

            if (sampleCount >= 32000)
            {
                NoiseDetector.this.recorder.stop(true, false);

                // Measuring off the callback lets onAudioData return without waiting for the
                // computation.
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        int noiseLevel = measureNoise(AudioBufferUtils.toShortArray(buffer));
                        // The lock makes the cancelled check and set one step, so among measuring
                        // threads onComplete runs at most once.
                        synchronized (NoiseDetector.this)
                        {
                            if (!cancelled)
                            {
                                if (listener != null)
                                {
                                    cancelled = true;
                                    listener.onComplete(noiseLevel);
                                }
                            }
                        }
                    }
                }.start();
            }
        }

        @Override
        public void onRecorderStopped(AudioRecorder recorder, boolean isError)
        {
            if (!isError)
                listener.onComplete(ERROR_RECORDER_INIT_FAILED);
        }

        @Override
        public void onRecorderError(int errCode)
        {
            listener.onComplete(errCode);
        }
    }

    private int measureNoise(short[] audio)
    {
        // At least 16000 samples are required; null or shorter input gives -1 instead of 0 or 1.
        if (audio == null || audio.length < 16000)
            return -1;

        float energy = 0;
        // Only the second 8000 samples are summed; the first 8000 are left out of the estimate.
        for (int i = 8000; i < 16000; i++) {
            energy += audio[i] * audio[i];
        }
        // This is mean power in decibels: if every sample is 1000, energy is 8000·10^6, the mean
        // is 10^6, and the result is 60 dB, below the default 65, so 0.
        float result = (float)(10 * Math.log10(energy / 8000));
        if (result < noiseThreshold)
            return 0;
        else
            return 1;
    }

    private NoiseDetectorListener listener;

    public void setNoiseDetectorListener(NoiseDetectorListener listener)
    {
        this.listener = listener;
    }

    public NoiseDetector(Context context)
    {
        sampleCount = 0;
        cancelled = false;
        noiseThreshold = 65;
        this.context = context;
    }

    public void setNoiseThreshold(int threshold)
    {
        noiseThreshold = threshold;
    }

    private void initRecorder()
    {
        recorder = new AudioRecorder(context);
        recorder.setListener(new RecorderCallback());
        sampleCount = 0;
        buffer = null;
    }

    public void performNoiseDetection()
    {
        // A delivered result or a call to cancel leaves the detector spent, so a new instance is
        // needed.
        if (cancelled)
        {
            listener.onComplete(ERROR_DETECTOR_OUT_OF_DATE);
            return;
        }
        initRecorder();
        recorder.start();
    }

    public void cancel()
    {
        cancelled = true;
        if (recorder != null)
            recorder.stop(true, true);
    }
}
