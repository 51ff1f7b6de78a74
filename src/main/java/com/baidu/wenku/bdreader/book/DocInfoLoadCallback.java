/*
 * Handles the reply to the DocExtSaleRequest that loadDocInfo sends next to the ext-info request,
 * and of the two callbacks it alone notifies the ILoadingDocInfoListener. It sets
 * ReaderGlobals.paused first so a later ext-info reply leaves the book alone, and it notes the
 * flow type that reply wrote if it came first. It then fills the shared book; when the two flow
 * types differ it sets ReaderGlobals.initialized and sends a doc status request. Success ends in
 * onDocInfoLoaded, and failures end in onError with the server code, the HTTP status or 500.
 */
package com.baidu.wenku.bdreader.book;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.ILoadingDocInfoListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import java.net.HttpURLConnection;

public class DocInfoLoadCallback extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WenkuBookManager manager;
    public WenkuBook book;
    public ILoadingDocInfoListener listener;
    public Context context;

    public DocInfoLoadCallback(WenkuBookManager wenkuBookManager, WenkuBook wenkuBook, ILoadingDocInfoListener iLoadingDocInfoListener, Context context2) {
        if ($ic != null) {
            InitContext iic = TitanRuntime.newInitContext();
            Object[] objArr = {wenkuBookManager, wenkuBook, iLoadingDocInfoListener, context2};
            iic.initArgs = objArr;
            $ic.invokeUnInit(65536, iic);
            int flag = iic.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                iic.thisArg = this;
                $ic.invokeInitBody(65536, iic);
                return;
            }
        }
        this.manager = wenkuBookManager;
        this.book = wenkuBook;
        this.listener = iLoadingDocInfoListener;
        this.context = context2;
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onSuccess(int statusCode, String response) {
        if ($ic == null || $ic.invokeIL(1048577, this, statusCode, response) == null) {
            if (statusCode == HttpURLConnection.HTTP_OK) {
                try {
                    // Set before parsing, so even a malformed reply stops DocInfoCallback from
                    // reopening the book.
                    ReaderGlobals.paused = true;
                    // Flow type filled in by the first request, or -1 if that one has not answered yet.
                    int flowType;
                    if (ReaderGlobals.loaded) {
                        flowType = this.book.mFlowType;
                    } else {
                        flowType = -1;
                    }
                    JSONObject root = JSON.parseObject(response);
                    JSONObject status = root.getJSONObject("status");
                    if (status != null && status.getIntValue("code") == 0) {
                        WenkuBookManager.fillBookFromJson(this.book, root.getJSONObject("data"));
                        // Example: the ext-info reply set mFlowType to 1 and this reply's hasRtcs
                        // is 0, so 1 != 0 and the status request goes out; a reply without hasRtcs
                        // keeps 1 and sends nothing.
                        if (flowType != -1 && flowType != this.book.mFlowType) {
                            ReaderGlobals.initialized = true;
                            WenkuBookManager.requestDocStatus(this.manager, this.book.mWkId);
                        }
                        this.listener.onDocInfoLoaded(this.context, this.book);
                    } else if (status != null) {
                        this.listener.onError(status.getIntValue("code"));
                    }
                } catch (Exception e) {
                    // Any exception in the try, including one thrown by onDocInfoLoaded itself, is
                    // reported as 500.
                    e.printStackTrace();
                    this.listener.onError(500);
                }
            } else {
                this.listener.onError(statusCode);
            }
        }
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onFailure(int statusCode, String message) {
        if ($ic == null || $ic.invokeIL(1048576, this, statusCode, message) == null) {
            // The status code and message are not passed on; every failure reports 500.
            this.listener.onError(500);
        }
    }
}
