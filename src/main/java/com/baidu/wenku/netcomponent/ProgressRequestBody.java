/*
 * Multipart file part that streams a file to OkHttp's sink in reads of up to 2048 bytes. Each read
 * is added to totalBytesRead and followed by posting a ProgressRunnable, which reports progress to
 * the callback on the handler's thread.
 */
package com.baidu.wenku.netcomponent;

import android.os.Handler;

import com.baidu.wenku.netcomponent.callback.LoadCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class ProgressRequestBody extends RequestBody {
    public final LoadCallback callback;
    public final MediaType contentType;
    public final File file;
    public final Handler handler;
    /**
     * Reset at the start of every writeTo, so a body written again counts from zero.
     */
    public long totalBytesRead = 0;
    /**
     * Updated only by ProgressRunnable on the handler thread, so unchanged counts are not reported
     * twice.
     */
    public long lastReportedBytes = 0;

    public ProgressRequestBody(MediaType mediaType, File file, Handler handler, LoadCallback loadCallback) {
        this.contentType = mediaType;
        this.file = file;
        this.handler = handler;
        this.callback = loadCallback;
    }

    @Override // okhttp3.RequestBody
    public MediaType contentType() {
        return this.contentType;
    }

    @Override // okhttp3.RequestBody
    public long contentLength() {
        return this.file.length();
    }

    @Override // okhttp3.RequestBody
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        this.totalBytesRead = 0;
        Source source = null;
        try {
            source = Okio.source(this.file);
            Buffer buffer = new Buffer();
            while (true) {
                long read = source.read(buffer, 2048L);
                if (read == -1) {
                    return;
                }
                bufferedSink.write(buffer, read);
                this.totalBytesRead += read;
                // One runnable is posted per chunk. It reads the counter when it runs, so it may
                // report a later total and skip a value that has not changed since.
                this.handler.post(new ProgressRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions that are not IOException are wrapped, so OkHttp always sees an
            // IOException from writeTo.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }
}
