/*
 * Base for audio sources: subclasses implement open, read and close, and report progress and
 * failures through the shared status, code and description fields instead of throwing exceptions.
 */
package com.baidu.speech.audio;

/**
 * define the audio input source interface.
 */
public abstract class InputSource {

    public InputSource() {
        mSourceStatus = SourceStatus.NOTOPEN;
        mSourceErrorDescription = null;
        mSourceErrorCode = 0;
    }

    protected enum SourceStatus {
        NOTOPEN, OPEN, END, CLOSED, ERROR,
    }

    public String  mSourceErrorDescription;
    public int     mSourceErrorCode;
    public SourceStatus mSourceStatus;

    public abstract void close();

    public abstract void open();

    public abstract byte[] read();
}
