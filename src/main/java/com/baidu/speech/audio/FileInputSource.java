/*
 * Reads audio bytes from a path in chunks of at most 512 bytes and tracks progress in the status
 * fields inherited from InputSource. open() turns the path into a stream through
 * createMicrophoneInputStream and moves NOTOPEN to OPEN. read() then returns copies of each chunk
 * until the stream is exhausted, which sets END, and close() releases the stream and sets CLOSED.
 * These three methods do not throw on failure; they set ERROR with a code and a description.
 */
package com.baidu.speech.audio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * wrap the file source interface.
 */
public class FileInputSource extends InputSource {

    public String mAudioFilePath;
    public InputStream mFileHandler;
    public static final int RECORDER_BUFFER_SIZE = 512;

    public FileInputSource(){}

    @Override
    public void close() {
        mSourceStatus = InputSource.SourceStatus.CLOSED;
        try {
            if (mFileHandler != null) {
                mFileHandler.close();
                mFileHandler = null;
            }
        } catch (IOException e) {
            mSourceStatus = InputSource.SourceStatus.ERROR;
            mSourceErrorCode = 3010;
            mSourceErrorDescription = "FileInputSource close error: " + e.getMessage();
        }finally {
            mFileHandler = null;
        }
    }

    @Override
    public void open() {
        // Only a source that has never been opened can be opened; a second open() turns the source
        // into ERROR instead of reopening it.
        if (mSourceStatus != SourceStatus.NOTOPEN) {
            mSourceStatus = InputSource.SourceStatus.ERROR;
            mSourceErrorCode = 3008;
            mSourceErrorDescription = "FileInputSource open error: file still openning.";
            return;
        }
        // A null or empty path leaves the status NOTOPEN, so the next read() reports code 3009.
        if (mAudioFilePath != null && !"".equals(mAudioFilePath)) {
            try {
                mFileHandler = createMicrophoneInputStream(mAudioFilePath);
                if (mFileHandler == null) {
                    throw new IOException("no stream for file: " + mAudioFilePath);
                }
                mSourceStatus = InputSource.SourceStatus.OPEN;
            }
            catch (Exception e) {
                mFileHandler = null;
                mSourceStatus = InputSource.SourceStatus.ERROR;
                mSourceErrorCode = 3008;
                mSourceErrorDescription = "FileInputSource open error: " + e.getMessage();
            }
        }
    }

    @Override
    public byte[] read() {
        if (mSourceStatus != SourceStatus.OPEN) {
            mSourceStatus = SourceStatus.ERROR;
            mSourceErrorCode = 3009;
            mSourceErrorDescription = "FileInputSource open error: source not opened.";
            return null;
        }
            try {
                byte[] buffer = new byte[RECORDER_BUFFER_SIZE];
                int read = mFileHandler.read(buffer, 0, buffer.length);
                // A return of 0 or -1 (end of stream) marks END; the returned array is trimmed to
                // the bytes actually read.
                if (read > 0) {
                    byte[] audio0 = new byte[read];
                    System.arraycopy(buffer, 0, audio0, 0, read);
                    return audio0;
                } else {
                    mSourceStatus = SourceStatus.END;
                    return null;
                }
            }
            catch (IOException e) {
                mSourceStatus = SourceStatus.ERROR;
                mSourceErrorCode = 3009;
                mSourceErrorDescription = "FileInputSource read error: " + e.getMessage();
                return null;
            }
    }

    public InputStream createMicrophoneInputStream(String file) throws Exception {
        InputStream is = null;
        try {
            if (file.startsWith("res://")) {
                String resName = file.replaceFirst("res://", "").replaceFirst("/", "");
                is = getClass().getResourceAsStream("/" + resName);
            } else if (file.startsWith("asset://")) {
                String resName = file.replaceFirst("asset://", "").replaceFirst("/", "");
                is = getClass().getResourceAsStream("/assets/" + resName);
            } else if (file.startsWith("#")) {
                // A "#" path names a public static no-argument method that returns an InputStream.
                // The greedy first group splits at the last '.' or '#' before '(', so
                // "#a.b.C.get()" gives class "a.b.C" and method "get". A "#" path that does not
                // match leaves the result null.
                String functionPattern = "^#(.*)[#.](.*?)\\(";
                Pattern qmidsMP = Pattern.compile(functionPattern);
                Matcher m = qmidsMP.matcher(file);

                if (m.find()) {
                    String cls = m.group(1);
                    String method = m.group(2);
                    try {
                        Class clz = Class.forName(cls);
                        Method mds = clz.getMethod(method);
                        is = (InputStream) (mds.invoke(null));
                    } catch (Exception e) {
                        throw new Exception("invoke " + file + " failed", e);
                    }
                }
            } else {
                is = new FileInputStream(file);
            }
        } catch (Exception e) {
            // Every failure, including the reflective one, is rethrown wrapped with the path so
            // that open() can include it in the error description.
            throw new Exception(", file: " + file, e);
        }
        return is;
    }
}
