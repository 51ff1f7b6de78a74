/*
 * Builds one audio stream from a parameter map. With no file path it uses the live microphone;
 * otherwise it uses a file, a classpath resource, or a stream returned by a static method. The
 * constructor catches every setup failure and records it as ERROR with a code, so callers check
 * mSourceErrorCode after construction. open() only marks the source OPEN, read() returns chunks of
 * up to 640 bytes, and close() closes the stream. isRecorder selects the error codes and decides
 * whether an empty read means end of input.
 */
package com.baidu.speech.audio;

import android.text.TextUtils;

import com.baidu.speech.MicrophoneInputStream;
import com.baidu.speech.core.BDSParamBase;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * wrap the audio input source interface.
 */
public class MicrophoneInputSource extends InputSource {

    public InputStream mInputStream;
    public String mAudioFilePath;

    public final int READ_SIZE = 640;
    public boolean isRecorder = false;

    public MicrophoneInputSource(HashMap<String, BDSParamBase> params) {
        super();
        try {
            // A missing parameter makes this cast chain throw, and the catch below turns that into
            // an error status instead of an exception.
            float mic_package_duration = ((BDSParamBase.BDSFloatParam) params.get("mic_package_duration.float")).iValue;
            // mic_audio_file_path 为空时从麦克风录音
            String mic_audio_file_path = (String) ((BDSParamBase.BDSObjectParam) params.get("mic_audio_file_path.string")).iValue;
            // mic_audio_mills 是一个时间点，用来调整 mills
            Long mic_audio_mills = null;
            if (params.containsKey("mic_audio_mills.string")) {
                String tmps = (String) ((BDSParamBase.BDSObjectParam) params.get("mic_audio_mills.string")).iValue;
                if (! TextUtils.isEmpty(tmps)) {
                    // A non-numeric value throws NumberFormatException here, which also ends
                    // construction in the error state.
                    mic_audio_mills = Long.parseLong(tmps);
                }
            }

            mAudioFilePath = mic_audio_file_path;

            if (mic_audio_file_path == null || mic_audio_file_path.equals("")) {
                // Set before the stream is created, so a failure while creating it is reported
                // with the microphone code 3001.
                isRecorder = true;
                MicrophoneInputStream micIns = new MicrophoneInputStream();
                micIns.mills(micIns.globalMills());
                if (mic_audio_mills != null) {
                    // Subtracts the time elapsed since the given timestamp from the stream's mills
                    // value, never going below 0: with 500 from globalMills() and a timestamp 200
                    // ms old, mills becomes 300.
                    long delta = System.currentTimeMillis() - mic_audio_mills;
                    micIns.mills(Math.max(0, micIns.mills() - delta));
                }
                mInputStream = micIns;
            } else {
                if (mic_audio_file_path.startsWith("#")) {
                    String functionPattern = "^#(.*)[#.](.*?)\\(";
                    Pattern qmidsMP = Pattern.compile(functionPattern);
                    Matcher m = qmidsMP.matcher(mic_audio_file_path);

                    // Same "#class.method(" form as FileInputSource; a path that does not match
                    // leaves mInputStream null, and read() later reports "inputstream is null".
                    if (m.find()) {
                        String cls = m.group(1);
                        String method = m.group(2);
                        try {
                            Class clz = Class.forName(cls);
                            Method mds = clz.getMethod(method);
                            mInputStream = (InputStream) (mds.invoke(null));
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new IOException("" + e);
                        }
                    }
                }

                else if (mic_audio_file_path.startsWith("res://")) {
                    String resName = mic_audio_file_path.replaceFirst("res://", "")
                            .replaceFirst("/", "");
                    mInputStream = getClass().getResourceAsStream("/" + resName);
                } else if (mic_audio_file_path.startsWith("asset://") || mic_audio_file_path.startsWith("assets://")) {
                    // strip either "asset://" or "assets://"
                    String resName = mic_audio_file_path.replaceFirst("assets?://", "")
                            .replaceFirst("/", "");
                    mInputStream = getClass().getResourceAsStream("/assets/" + resName);
                } else {
                    mInputStream = new FileInputStream(mic_audio_file_path);
                }
                isRecorder = false;
            }
        } catch (Exception e) {
            int errorCode;
            // Chooses the code: a message that mentions "permission" gives 9001; otherwise the
            // code is 3001 if microphone setup had started and 3008 for the other branches.
            boolean isPermission = e.getMessage() != null && e.getMessage().contains("permission");
            if (isPermission) {
                errorCode = 9001;
            } else if (isRecorder) {
                errorCode = 3001;
            } else {
                errorCode = 3008;
            }
            mSourceErrorCode = errorCode;
            mSourceStatus = InputSource.SourceStatus.ERROR;
            mSourceErrorDescription = "startRecording failed! " + e.getMessage();
        }
    }

    @Override
    public void close() {
        mSourceStatus = InputSource.SourceStatus.CLOSED;
        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
        } catch (Exception e) {
            mSourceStatus = InputSource.SourceStatus.ERROR;
            // Close failures use 3007 for the microphone and 3010 otherwise; mInputStream is
            // cleared in both cases.
            mSourceErrorCode = isRecorder ? 3007 : 3010;
            mSourceErrorDescription = "startRecording failed! " + e.getMessage();
        } finally {
            mInputStream = null;
        }
    }

    @Override
    public void open() {
        // A source that failed in the constructor stays ERROR; any other status, CLOSED included,
        // becomes OPEN.
        if (mSourceStatus == InputSource.SourceStatus.ERROR) {
            return;
        }
        mSourceStatus = InputSource.SourceStatus.OPEN;
    }

    @Override
    public byte[] read() {
        if (mSourceStatus != InputSource.SourceStatus.OPEN) {
            mSourceStatus = InputSource.SourceStatus.ERROR;
            mSourceErrorCode = isRecorder ? 3006 : 3009;
            mSourceErrorDescription = "InputSource open error: source not opened.";
            return null;
        }

        if (mInputStream != null) {
            try {
                byte[] buffer = new byte[READ_SIZE];
                int read = mInputStream.read(buffer, 0, buffer.length);
                if (read > 0) {
                    byte[] audio0 = new byte[read];
                    System.arraycopy(buffer, 0, audio0, 0, read);
                    return audio0;
                } else {
                    // For the microphone an empty read keeps the status OPEN, so BDSRecorder
                    // sleeps and polls again; only non-microphone sources reach END on an empty
                    // read.
                    if (!isRecorder) {
                        mSourceStatus = InputSource.SourceStatus.END;
                    }
                    return null;
                }
            } catch (Exception e) {
                mSourceStatus = InputSource.SourceStatus.ERROR;
                mSourceErrorCode = isRecorder ? 3006 : 3009;
                mSourceErrorDescription = e.getMessage();
                return null;
            }
        } else {
            mSourceStatus = InputSource.SourceStatus.ERROR;
            mSourceErrorCode = isRecorder ? 3006 : 3009;
            mSourceErrorDescription = "inputstream is null.";
        }
        return null;
    }
}
