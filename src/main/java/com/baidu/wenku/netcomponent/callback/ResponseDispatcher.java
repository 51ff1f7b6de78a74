/*
 * Bridges an OkHttp asynchronous call to a LoadCallback by posting every outcome to a Handler, so
 * callbacks run on that handler's thread instead of OkHttp's worker thread. Both entry points
 * first call NetCheckConfig.markRequestEnd. A successful response has its body read on the worker
 * thread and is then delivered according to the callback's runtime type. Unsuccessful or null
 * responses become onFailure with the status code or -1, and thrown errors become onFailure with
 * code 0. Without a handler nothing is delivered.
 */
package com.baidu.wenku.netcomponent.callback;

import android.os.Handler;

import com.baidu.wenku.netcomponent.netcheck.NetCheckConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseDispatcher implements Callback {
    /**
     * Read again inside each posted Runnable, so setting this to null before the Runnable runs
     * suppresses delivery.
     */
    public LoadCallback callback;
    /**
     * Handler whose thread receives all callbacks; when null, the response is dropped and no
     * callback is made.
     */
    public Handler mHandler;

    /**
     * Either argument may be null; the field comments give the effect of each.
     */
    public ResponseDispatcher(Handler mHandler, LoadCallback callback) {
        this.mHandler = mHandler;
        this.callback = callback;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, final IOException e) {
        // Runs before the handler check, so the end mark happens even when there is nothing to
        // deliver to.
        NetCheckConfig.getInstance().markRequestEnd();
        // mHandler is read once into a local so that the null check and the post use the same
        // value; the catch block does the same.
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.post(new Runnable() { // from class: com.baidu.wenku.netcomponent.callback.ResponseDispatcher.1
                @Override // java.lang.Runnable
                public void run() {
                    if (ResponseDispatcher.this.callback != null) {
                        // Code 0 marks a transport-level failure, and the message is the
                        // exception's toString, which is the class name followed by its message.
                        ResponseDispatcher.this.callback.onFailure(0, e.toString());
                    }
                }
            });
        }
    }

    @Override // okhttp3.Callback
    public void onResponse(final Call call, final Response response) throws IOException {
        NetCheckConfig.getInstance().markRequestEnd();
        try {
            // With no handler, the body is closed to release the connection and the response is
            // discarded.
            if (this.mHandler == null) {
                if (response != null && response.body() != null) {
                    response.body().close();
                }
                return;
            }
            // isSuccessful means a status from 200 to 299. Anything else, and a null response,
            // takes the failure branch below.
            if (response != null && response.isSuccessful()) {
                // The body is read here on the OkHttp thread, not inside the Runnable, so the
                // handler's thread does no network I/O; string() also closes the body.
                final String string = response.body().string();
                // The branch is chosen by the callback's runtime type. A callback of none of the
                // three types gets no success call, though its body has already been consumed.
                if (this.callback != null && (this.callback instanceof CodedCallback)) {
                    this.mHandler.post(new Runnable() { // from class: com.baidu.wenku.netcomponent.callback.ResponseDispatcher.2
                        @Override // java.lang.Runnable
                        public void run() {
                            if (ResponseDispatcher.this.callback != null) {
                                ((CodedCallback) ResponseDispatcher.this.callback).onSuccess(response.code(), string);
                            }
                        }
                    });
                } else if (this.callback != null && (this.callback instanceof CallResponseCallback)) {
                    // The Response is handed over after string() above has already consumed and
                    // closed its body.
                    this.mHandler.post(new Runnable() { // from class: com.baidu.wenku.netcomponent.callback.ResponseDispatcher.3
                        @Override // java.lang.Runnable
                        public void run() {
                            if (ResponseDispatcher.this.callback != null) {
                                ((CallResponseCallback) ResponseDispatcher.this.callback).onCallResponse(call, response);
                            }
                        }
                    });
                } else if (this.callback != null && (this.callback instanceof CodedResultCallback)) {
                    // Receives the same status code and body string as the CodedCallback branch.
                    this.mHandler.post(new Runnable() { // from class: com.baidu.wenku.netcomponent.callback.ResponseDispatcher.4
                        @Override // java.lang.Runnable
                        public void run() {
                            if (ResponseDispatcher.this.callback != null) {
                                ((CodedResultCallback) ResponseDispatcher.this.callback).onSuccess(response.code(), string);
                            }
                        }
                    });
                }
            } else {
                // Closed before posting because the failure callback uses only the code and the
                // response's toString, not the body.
                if (response != null && response.body() != null) {
                    response.body().close();
                }
                this.mHandler.post(new Runnable() { // from class: com.baidu.wenku.netcomponent.callback.ResponseDispatcher.5
                    @Override // java.lang.Runnable
                    public void run() {
                        if (ResponseDispatcher.this.callback != null) {
                            // -1 with "null error" stands for a missing response. Otherwise the
                            // HTTP status (for example 404) is passed with the response's
                            // toString, which lists protocol, code, message and URL.
                            if (response == null) {
                                ResponseDispatcher.this.callback.onFailure(-1, "null error");
                            } else {
                                ResponseDispatcher.this.callback.onFailure(response.code(), response.toString());
                            }
                        }
                    }
                });
            }
        } catch (final Throwable e) {
            // Errors from reading the body end here and are reported like transport errors.
            e.printStackTrace();
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (ResponseDispatcher.this.callback != null) {
                            ResponseDispatcher.this.callback.onFailure(0, e.toString());
                        }
                    }
                });
            }
        }
    }
}
