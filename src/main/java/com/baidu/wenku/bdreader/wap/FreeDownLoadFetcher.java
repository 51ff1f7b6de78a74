/*
 * Sends the free-download request and turns the reply into a callback result. A
 * FreeDownLoadRequest supplies the URL and parameters, and HttpRequestManager runs the GET
 * asynchronously. The reply body is parsed into FreeDownLoadBean, and only its data part reaches
 * the caller. Every failure path reports a code string through onFail.
 */
package com.baidu.wenku.bdreader.wap;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class FreeDownLoadFetcher {

    public FreeDownLoadFetcher() {

    }


    public void requestFreeDownLoad(final ResultCallback<FreeDownLoadBean.UserUidData> callback) {

        FreeDownLoadRequest request = new FreeDownLoadRequest();
        // The request is built here, so it takes the doc id of the book open in the reader at the
        // moment of the call.
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                new CodedCallback() {

                    @Override
                    public void onSuccess(int code, String response) {
                        parseResponse(callback, response);
                    }

                    @Override
                    public void onFailure(int code, String response) {
                        // The HTTP code is passed on as text, for example 500 becomes "500".
                        callback.onFail(code + "");
                    }
                });
    }

    private void parseResponse(ResultCallback<FreeDownLoadBean.UserUidData> callback, String response) {
        try {
            LogUtils2.d("response", response);

            // The status code in the body is not checked, so a parsed reply counts as success even
            // if its data part is null.
            FreeDownLoadBean freeDownLoadBean = JSON.parseObject(response, FreeDownLoadBean.class);
            if (freeDownLoadBean != null) {
                callback.onSuccess(freeDownLoadBean.mData);
            } else {
                callback.onFail("-100");
            }
        } catch (Exception e) {
            // A parse exception gives the same "-100" code as a null parse result, so callers
            // cannot tell the two apart.
            callback.onFail("-100");
            e.printStackTrace();
        }
    }



    public interface ResultCallback<T> {

        public void onSuccess(T result);

        public void onFail(String code);
    }
}
