/*
 * Fetches paged list data from one of three server endpoints and hands it to an
 * IBasicDataLoadListener. Each public loader builds a request object with the page index and a
 * fixed page size, then sendRequest issues an asynchronous GET through HttpRequestManager. A
 * successful JSON body is parsed into BuyDataEntity; any other outcome reaches the listener's
 * onFailed with an empty message.
 */
package com.baidu.wenku.mydocument.find.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.helper.ResponseUtils;
import com.baidu.wenku.mydocument.find.model.bean.BuyDataEntity;
import com.baidu.wenku.mydocument.find.model.request.AltRequest;
import com.baidu.wenku.mydocument.find.model.request.BaseRequest;
import com.baidu.wenku.mydocument.find.model.request.DefaultRequest;
import com.baidu.wenku.mydocument.find.model.request.TypedRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class BuyListModel {

    public void loadDefault(IBasicDataLoadListener<BuyDataEntity, String> listener, int pageIndex) {
        // The page index is sent as its decimal string, so 3 becomes "3"; every loader fixes the
        // page size at 20.
        BaseRequest request = new DefaultRequest()
                .setPageNum(String.valueOf(pageIndex))
                .setPageSize("20");

        sendRequest(listener, request);
    }

    public void loadTypeZero(IBasicDataLoadListener<BuyDataEntity, String> listener, int pageIndex) {
        // TypedRequest adds the mediatype parameter; here it is "0", while loadTypeOne sends "1"
        // to the same endpoint.
        BaseRequest request = new TypedRequest()
                .setPageNum(String.valueOf(pageIndex))
                .setPageSize("20")
                .applyType("0");

        sendRequest(listener, request);
    }

    public void loadTypeOne(IBasicDataLoadListener<BuyDataEntity, String> listener, int pageIndex) {
        BaseRequest request = new TypedRequest()
                .setPageNum(String.valueOf(pageIndex))
                .setPageSize("20")
                .applyType("1");

        sendRequest(listener, request);
    }

    public void loadAlternate(IBasicDataLoadListener<BuyDataEntity, String> listener, int pageIndex) {
        // AltRequest has its own endpoint path and, like DefaultRequest, sends no mediatype.
        BaseRequest request = new AltRequest()
                .setPageNum(String.valueOf(pageIndex))
                .setPageSize("20");

        sendRequest(listener, request);
    }

    private void sendRequest(final IBasicDataLoadListener<BuyDataEntity, String> listener, BaseRequest request) {

        HttpRequestManager manager = HttpRequestManager.getInstance();
        manager.getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onSuccess(int code, String content) {

                try {
                    boolean isSuccess = ResponseUtils.isSuccessJson(code, content);
                    if (isSuccess) {
                        // If the response passes the check but the body is empty or there is no
                        // listener, neither listener callback fires.
                        if (!TextUtils.isEmpty(content) && null != listener) {
                            BuyDataEntity dataEntity = JSON.parseObject(content, BuyDataEntity.class);
                            listener.onSuccess(dataEntity);
                        }
                        LogUtils2.d("TAG", "onSuccess:" + "购买列表数据获取成功:" + content);
                    } else {
                        // A rejected response takes the same failure path as a transport error.
                        onFailure(code, null);
                        LogUtils2.d("TAG", "onSuccess:" + "购买列表获取失败:" + content);
                    }
                } catch (Exception e) {
                    // Parse or listener exceptions end here and are reported through onFailure.
                    e.printStackTrace();
                    // Because the try also wraps listener.onSuccess, a listener that throws there
                    // gets onFailed after its onSuccess call.
                    onFailure(code, null);
                }
            }

            @Override
            public void onFailure(int code, String resp) {
                super.onFailure(code, resp);
                // The response text is dropped, so the listener always receives the code with an
                // empty string.
                if (listener != null)
                    listener.onFailed(code, "");
            }
        });

    }
}
