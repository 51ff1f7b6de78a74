// Stand-in for the maker's speech recognition SDK (com.baidu.speech): no recognizer
// engine or microphone exists here.
// The microphone is absent: the stream is empty.
package com.baidu.speech;

import java.io.InputStream;

public class MicrophoneInputStream extends InputStream {
    private static final long START = System.currentTimeMillis();
    private long mills;

    /** Milliseconds since the recorder started. */
    public long globalMills() {
        return System.currentTimeMillis() - START;
    }

    public long mills() {
        return mills;
    }

    public void mills(long mills) {
        this.mills = mills;
    }

    @Override
    public int read() {
        return -1;
    }
}
