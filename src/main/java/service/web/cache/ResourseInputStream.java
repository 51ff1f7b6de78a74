package service.web.cache;

import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import service.web.cache.disklru.DiskLruCache;
import service.web.cache.entity.MemoryCacheEntity;
import service.web.cache.utils.JsonWrapper;

/**
 * The network stream of a resource as the WebView reads it. Every byte read is also written to
 * the disk cache entry and kept in memory; when the stream ends, the entry is committed with the
 * response headers and the body goes into the memory cache. A stream closed before its end
 * leaves no cache entry.
 */
public class ResourseInputStream extends InputStream {
    private final String mUrl;
    private InputStream mInnerInputStream;
    private final DiskLruCache.Editor mEditor;
    private final HttpCache mHttpCache;
    private final LruCache<String, MemoryCacheEntity> mLruCache;
    private final ByteArrayOutputStream mRamBuffer;
    private OutputStream mContentOutput;
    private String mEncode;
    private boolean mFinished;

    public ResourseInputStream(String url, InputStream inputStream, DiskLruCache.Editor editor,
                               HttpCache httpCache, LruCache<String, MemoryCacheEntity> lruCache,
                               int contentLength) {
        mUrl = url;
        mInnerInputStream = inputStream;
        mEditor = editor;
        mHttpCache = httpCache;
        mLruCache = lruCache;
        mRamBuffer = new ByteArrayOutputStream(contentLength > 0 ? contentLength : 1024);
        if (editor != null) {
            try {
                mContentOutput = editor.newOutputStream(CacheIndexType.CONTENT.ordinal());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public InputStream getInnerInputStream() {
        return mInnerInputStream;
    }

    public void setInnerInputStream(InputStream innerInputStream) {
        mInnerInputStream = innerInputStream;
    }

    public void setEncode(String encode) {
        mEncode = encode;
    }

    public HttpCache getHttpCache() {
        return mHttpCache;
    }

    @Override
    public int read() throws IOException {
        int b = mInnerInputStream.read();
        if (b == -1) {
            finish(true);
        } else {
            mRamBuffer.write(b);
            if (mContentOutput != null) {
                mContentOutput.write(b);
            }
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = mInnerInputStream.read(buffer, offset, length);
        if (count == -1) {
            finish(true);
        } else if (count > 0) {
            mRamBuffer.write(buffer, offset, count);
            if (mContentOutput != null) {
                mContentOutput.write(buffer, offset, count);
            }
        }
        return count;
    }

    @Override
    public int available() throws IOException {
        return mInnerInputStream.available();
    }

    @Override
    public void close() throws IOException {
        finish(false);
        mInnerInputStream.close();
    }

    private void finish(boolean complete) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        boolean editorDone = false;
        try {
            if (mContentOutput != null) {
                mContentOutput.close();
            }
            if (mEditor != null) {
                if (complete) {
                    OutputStream headerOutput = mEditor.newOutputStream(CacheIndexType.ALL_PROPERTY.ordinal());
                    try {
                        headerOutput.write(JsonWrapper.map2Str(mHttpCache.getResponseHeader()).getBytes("UTF-8"));
                    } finally {
                        headerOutput.close();
                    }
                    mEditor.commit();
                    editorDone = true;
                } else {
                    editorDone = true;
                    mEditor.abort();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (mEditor != null && !editorDone) {
                try {
                    mEditor.abort();
                } catch (Exception abortError) {
                    abortError.printStackTrace();
                }
            }
        }
        if (complete && mLruCache != null) {
            mLruCache.put(WebViewCache.getKey(mUrl),
                    new MemoryCacheEntity(mRamBuffer.toByteArray(), mHttpCache.getResponseHeader()));
        }
    }
}
