/*
 * Collects books to import from a PC, fetches a token from the sync-token endpoint, and then hands
 * every pending book, with that token and the latest channel and listener, to DownloadServiceProxy
 * on the handler's thread. Each addBook call overwrites the channel and listener, so a whole batch
 * uses the values from the last call. requesting is true while a token request is in flight and is
 * cleared on success and on failure. A failed request leaves the pending books queued.
 */
package com.baidu.wenku.base.net.pcimport;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.net.download.DownloadListener2;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.Map;

public class PcImportSession {

    public boolean requesting = false;
    public ArrayList<WenkuBook> pendingBooks;
    public String mToken;
    public String mChannel;
    public Handler handler;
    public DownloadListener2 downloadCallback;

    public PcImportSession() {
        // new Handler() binds to the Looper of the constructing thread, so the session must be
        // created on a thread that has one, and downloads start on that thread.
        handler = new Handler();
        pendingBooks = new ArrayList<>();
    }

    public void addBook(WenkuBook book, String channel, DownloadListener2 downloadListener) {
        // This is the same monitor the posted runnable holds, so adding a book cannot interleave
        // with the loop that dispatches and clears the list.
        synchronized (this) {
            pendingBooks.add(book);
            mChannel = channel;
            downloadCallback = downloadListener;
        }
    }

    public void requestToken() {

        this.requesting = true;

        HttpRequestManager.getInstance().postFormAsync(
                buildRequestUrl(),
                buildFullParamsMap(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int mStatusCode, String mRawJsonString) {
                        try {
                            // A body that is not a JSON object makes parseObject throw, and the
                            // catch below treats that like a failed request. A missing "token" key
                            // yields null, which is still dispatched.
                            String token = JSON.parseObject(mRawJsonString).getString("token");
                            PcImportSession.this.dispatchWithToken(token);
                        } catch (Throwable e) {
                            PcImportSession.this.clearState();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errString) {
                        PcImportSession.this.clearState();
                    }
                }
        );
    }

    private Map<String, String> buildFullParamsMap() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }

    private String buildRequestUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ApiUrls.Urls.SERVER);
        builder.append(ApiUrls.Urls.syncTokenPath);
        return builder.toString();
    }

    private void dispatchWithToken(final String token) {
        this.requesting = false;
        this.mToken = token;

        // This lock covers only posting the runnable. The list itself is read later under the
        // session lock inside run.
        synchronized (pendingBooks) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (PcImportSession.this) {
                        // Books added between posting and run are included in this batch. A call
                        // to addBook made while the loop runs waits for the lock and lands in the
                        // next batch.
                        for (WenkuBook book : PcImportSession.this.pendingBooks) {
                            DownloadServiceProxy.getInstance().downloadPcBook(book, PcImportSession.this.mChannel, token, false, PcImportSession.this.downloadCallback);
                        }
                        PcImportSession.this.pendingBooks.clear();
                    }
                }
            });
        }
    }

    /**
     * Pending books, channel and listener are kept, so a later requestToken can still dispatch
     * them.
     */
    private void clearState() {
        this.requesting = false;
        this.mToken = null;
    }

}
