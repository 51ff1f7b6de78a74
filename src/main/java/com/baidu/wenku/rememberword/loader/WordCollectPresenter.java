/*
 * Sends a request built from a plan id and mark type, and turns a successful reply into a listener
 * callback. fetch issues an asynchronous GET, its callback checks status.code, and refreshData
 * moves to the UI thread before calling the listener. The listener receives the caller's type
 * value, which fetch never sends to the server.
 */
package com.baidu.wenku.rememberword.loader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.rememberword.listener.FetchListener;
import com.baidu.wenku.rememberword.request.WordCollectRequest;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

/**
 * 发送请求，成功（status.code 为 0）后在主线程通知监听者
 */

public class WordCollectPresenter {
   public FetchListener fetchListener;

    public WordCollectPresenter(FetchListener listener) {
        fetchListener = listener;
    }

    public void fetch(final int type, String planId, int markType) {
        WordCollectRequest request = new WordCollectRequest(planId, markType);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.getParams(),
                (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        try {
                            JSONObject result = JSON.parseObject(response);
                            // Unparsable JSON or a reply without a status object throws here; the
                            // catch logs it and the listener is not told, the same outcome as a
                            // nonzero code.
                            int status = result.getJSONObject("status").getIntValue("code");
                            if (status == 0) {
                                refreshData(type);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

    }


    private void refreshData(final int type) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check runs when the runnable executes, not when it is posted, so
                // clearing fetchListener after fetch suppresses the callback.
                if (fetchListener != null) {
                    fetchListener.onFetchSuccess(type);
                }
            }
        });
    }
}
