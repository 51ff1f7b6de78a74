/*
 * Fetches the bytes of one GlideUrl over HTTP with an OkHttpClient, for use as a Glide
 * DataFetcher. loadData copies the URL and its headers into an OkHttp request and enqueues it; the
 * result reaches Glide through the DataCallback on an OkHttp worker thread. The stream and
 * response body from a successful or failed response are kept in fields so that cleanup, which
 * Glide calls after the load, can close them.
 */
package com.baidu.wenku.imageloadservicecomponent.notsafeclient;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches an {@link InputStream} using the okhttp library.
 */
public class OkHttpDataFetcher implements DataFetcher<InputStream> {
    public OkHttpClient client;
    public GlideUrl glideUrl;
    /**
     * Set only once a successful response arrives; it stays null after a failure.
     */
    public InputStream stream;
    public ResponseBody responseBody;

    public OkHttpDataFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    @Override
    public void loadData(Priority priority, final DataCallback<? super InputStream> callback) {
        // Each header from the GlideUrl is added with addHeader, so a repeated name is sent as
        // several values rather than replacing one.
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        // Prints this marker to standard output on every load.
        System.out.println("-------------------------------glide4.0---AppGlideModule---loadData");
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // enqueue returns at once; onFailure or onResponse runs later on OkHttp's dispatcher
        // thread, not on the caller's.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onLoadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stored before the status check so that cleanup can close the body on error
                // responses too.
                responseBody = response.body();
                if (response.isSuccessful()) {
                    // OkHttp reports -1 when the length is unknown; ContentLengthInputStream then
                    // passes reads through without length checking.
                    long contentLength = responseBody.contentLength();
                    stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
                    callback.onDataReady(stream);
                } else {
                    // For example, a 404 reaches Glide as an HttpException carrying the status
                    // message and code 404.
                    callback.onLoadFailed(new HttpException(response.message(), response.code()));
                }
            }
        });
    }

    @Override
    public void cleanup() {
        try {
            // The stream is closed before the body; an IOException from the close is swallowed so
            // the body still gets closed.
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored.
        }

        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {
        // Running calls are not cancelled.
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide's disk cache strategy that this data came over the network.
        return DataSource.REMOTE;
    }
}
