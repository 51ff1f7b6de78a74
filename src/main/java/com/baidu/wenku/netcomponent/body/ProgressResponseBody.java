/*
 * Wraps an OkHttp response body so that every read from its source reports the running byte total
 * and the declared length to a callback, along with the file path. Content type and length are
 * passed straight through to the wrapped body. source() builds the counting, buffered source once
 * and then reuses it. Callbacks run on the reading thread or, when notifyOnMainThread is set, are
 * posted to the main looper.
 */
package com.baidu.wenku.netcomponent.body;

import android.os.Handler;
import android.os.Looper;

import com.baidu.wenku.netcomponent.callback.BaseStringCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports the bytes read so far to a progress callback
 */
public class ProgressResponseBody extends ResponseBody {
    public ResponseBody mResponseBody;
    public BaseStringCallback progressListener;
    public String mFilePath;
    public BufferedSource bufferedSource;
    public boolean notifyOnMainThread = false;

    public Handler mainHandler;

    public ProgressResponseBody(ResponseBody responseBody, BaseStringCallback progressListener, String filePath, boolean notifyOnMainThread) {
        // A handler bound to the main looper can be built on any thread, and the work it receives
        // always runs on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mResponseBody = responseBody;
        this.progressListener = progressListener;
        this.mFilePath = filePath;
        this.notifyOnMainThread = notifyOnMainThread;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Caching keeps one counting source, so the running total is not reset and no bytes are
        // stranded in a discarded buffer.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(mResponseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            public long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // At end of stream read returns -1, which adds 0. For example, reads of 8192, then
                // 500, then -1 report totals of 8192, 8692 and 8692.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    if (notifyOnMainThread) {
                        // The posted runnable reads totalBytesRead when it runs, not when it is
                        // posted, so several queued updates may show the same later total. A
                        // length of -1 means it is unknown.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgress(totalBytesRead, mResponseBody.contentLength());
                                progressListener.onProgressInfo(totalBytesRead, mResponseBody.contentLength(), mFilePath);
                            }
                        });
                    } else {
                        progressListener.onProgress(totalBytesRead, mResponseBody.contentLength());
                        progressListener.onProgressInfo(totalBytesRead, mResponseBody.contentLength(), mFilePath);
                    }
                }
                // The raw result, including -1, is returned so the caller still sees the end of
                // the stream.
                return bytesRead;
            }
        };
    }
}
