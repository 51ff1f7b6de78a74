/*
 * Fetches paged lists of bought videos, bought audios and collected videos with async HTTP GETs,
 * and hands each page to an IBasicDataLoadListener as a BuyDataEntity. Each public loader builds a
 * request for page pn with 20 rows and passes it to one of two senders. sendBuyRequest parses the
 * response straight into BuyDataEntity. sendParamsRequest parses a VideoCollectListEntity and
 * copies its total and list into a new BuyDataEntity, so the listener sees one type for every
 * list. Both senders send failures through their own onFailure override, which calls
 * listener.onFailed with the status code and an empty message.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.helper.ResponseUtils;
import com.baidu.wenku.mydocument.find.model.bean.BuyDataEntity;
import com.baidu.wenku.mydocument.find.model.request.BaseRequest;
import com.baidu.wenku.mydocument.find.model.request.TypedRequest;
import com.baidu.wenku.mydocument.online.view.mydayabase.request.CourseCollectRequest;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.VideoCollectListEntity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class MyDatabaseModel {

    /**
     * Nothing is returned; the page or the failure arrives later through the listener.
     */
    public void loadBoughtVideos(final IBasicDataLoadListener<BuyDataEntity, String> listener, int pn) {
        // Pages hold 20 rows. mediatype "0" asks for bought courses (videos) and "1" for bought
        // audios. pn is passed as given, with no bounds check.
        sendBuyRequest(listener, new TypedRequest().setPageNum(String.valueOf(pn)).setPageSize("20").applyType("0"));
    }

    /**
     * Differs from loadBoughtVideos only in the value passed to applyType.
     */
    public void loadBoughtAudios(final IBasicDataLoadListener<BuyDataEntity, String> listener,
                                                            int pn) {
        sendBuyRequest(listener, new TypedRequest().setPageNum(String.valueOf(pn)).setPageSize("20").applyType("1"));
    }

    /**
     * Page size is set with setRowNum rather than setPageSize, and the response is reshaped before
     * it reaches the listener.
     */
    public void loadCollectedVideos(final IBasicDataLoadListener<BuyDataEntity, String> listener, int pn) {
        sendParamsRequest(listener, new CourseCollectRequest().setPageNum(String.valueOf(pn)).setRowNum("20").setIgnored("0"));
    }

    /**
     * The URL and query parameters both come from the request object built by the caller.
     */
    private void sendBuyRequest(final IBasicDataLoadListener<BuyDataEntity, String> listener, BaseRequest request) {
        HttpRequestManager.getInstance()
                .getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
                    @Override
                    public void onSuccess(int nCode, String responser) {
                        // Any exception thrown while parsing or inside listener.onSuccess is
                        // printed and then routed to onFailure, so the listener gets onFailed.
                        try {
                            if (ResponseUtils.isSuccessJson(nCode, responser)) {
                                // An empty body or a null listener skips delivery without error:
                                // neither onSuccess nor onFailed is called, but the success log
                                // below still runs.
                                if (!TextUtils.isEmpty(responser) && listener != null) {
                                    BuyDataEntity data = JSON.parseObject(responser, BuyDataEntity.class);
                                    listener.onSuccess(data);
                                }
                                LogUtils2.d("TAG", "onSuccess:购买列表数据获取成功:" + responser);
                            } else {
                                // This calls the override below, not only the network layer, so a
                                // response rejected by isSuccessJson still reaches
                                // listener.onFailed with nCode.
                                onFailure(nCode, null);
                                LogUtils2.d("TAG", "onSuccess:购买列表获取失败:" + responser);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure(nCode, null);
                        }
                    }

                    @Override
                    public void onFailure(int nStatusCode, String strResponse) {
                        // Lets CodedCallback's own failure handling run before the listener is
                        // told.
                        super.onFailure(nStatusCode, strResponse);
                        if (listener != null) {
                            // The response text is dropped; the listener gets only the status code
                            // and an empty string.
                            listener.onFailed(nStatusCode, "");
                        }
                    }
                });
    }

    private void sendParamsRequest(final IBasicDataLoadListener<BuyDataEntity, String> listener, CourseCollectRequest request) {
        HttpRequestManager.getInstance()
                .getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
                    @Override
                    public void onSuccess(int nCode, String responser) {
                        try {
                            if (ResponseUtils.isSuccessJson(nCode, responser)) {
                                // As in sendBuyRequest, an empty body or a null listener delivers
                                // nothing. Unlike that method, no log is written on either branch
                                // here.
                                if (!TextUtils.isEmpty(responser) && listener != null) {
                                    // Repackage the video list response as a BuyDataEntity for the listener
                                    VideoCollectListEntity data = JSON.parseObject(responser, VideoCollectListEntity.class);
                                    // Only total and list are copied; other fields of the new
                                    // DataEntity keep their defaults. A null data or mData throws,
                                    // which the catch routes to onFailure.
                                    BuyDataEntity temp = new BuyDataEntity();
                                    temp.mData = new BuyDataEntity.DataEntity();
                                    temp.mData.mTotal = data.mData.mTotal;
                                    temp.mData.mList = data.mData.mList;
                                    listener.onSuccess(temp);
                                }
                            } else {
                                // Routed through the override below so the listener still receives
                                // onFailed.
                                onFailure(nCode, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure(nCode, null);
                        }
                    }

                    @Override
                    public void onFailure(int nStatusCode, String strResponse) {
                        super.onFailure(nStatusCode, strResponse);
                        if (listener != null) {
                            // The listener gets the status code with an empty message, as in
                            // sendBuyRequest.
                            listener.onFailed(nStatusCode, "");
                        }
                    }
                });
    }
}
