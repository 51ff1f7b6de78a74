/*
 * Runs three asynchronous voucher calls for the payment module and reports each result through a
 * ResponseCallback. Each method builds a request object, sends it as a GET through the shared
 * HttpRequestManager and parses the reply in the same way. An empty body, a missing "status"
 * object, a status code other than 0, or any thrown error ends in onFailture, and only code 0
 * leads to onSuccess. The success payload differs by call: a GoodsImage, a VoucherGoods holding
 * parsed VoucherEntity items plus the caller's goods details, or the status message. The class
 * keeps no shared state, so the calls can be made in any order, and a null callback is allowed
 * because every report checks for it first.
 */
package com.baidu.wenku.paymentmodule.model.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.paymentmodule.model.bean.GoodsImage;
import com.baidu.wenku.paymentmodule.model.bean.VoucherEntity;
import com.baidu.wenku.paymentmodule.model.bean.VoucherGoods;
import com.baidu.wenku.paymentmodule.model.callback.ResponseCallback;
import com.baidu.wenku.paymentmodule.model.callback.VoucherRequest;
import com.baidu.wenku.paymentmodule.model.request.DiscountInfoRequest;
import com.baidu.wenku.paymentmodule.model.request.DiscountSendRequest;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so one instance can serve any number of overlapping requests; each call's state
 * lives only in its own anonymous CodedCallback.
 */
public class PaymentModelImpl implements VoucherRequest {
    /**
     * {@inheritDoc}
     */
    @Override
    public void loadVouchers(final ResponseCallback callback) {
        // A new request is built per call, and its URL and full parameter map are handed straight
        // to getAsync.
        DiscountInfoRequest request = new DiscountInfoRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                new CodedCallback() {
                    @Override
                    public void onFailure(int statusCode, String content) {
                        // Transport failures ignore statusCode and content and always report code
                        // -1 with an empty message.
                        if(callback != null) {
                            callback.onFailture(-1, "");
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // Starting at -1 means a reply with no "status" object never reaches the
                        // success branch.
                        int res = -1;
                        String msg = "";
                        try {
                            if (TextUtils.isEmpty(content)) {
                                if(callback != null) {
                                    callback.onFailture(-1, "");
                                }
                                return;
                            }

                            // Malformed JSON throws here and is turned into a failure by the
                            // Throwable handler at the end.
                            JSONObject jo = JSON.parseObject(content);
                            JSONObject jStatus = jo.getJSONObject("status");
                            if (jStatus != null) {
                                // fastjson's getIntValue yields 0 for an absent key, so
                                // {"status":{"msg":"ok"},"data":{...}} counts as success.
                                res = jStatus.getIntValue("code");
                                msg = jStatus.getString("msg");
                            }

                            if (res == 0) {
                                JSONObject joData = jo.getJSONObject("data");
                                if (joData != null){
                                    // Values are copied as they arrive from "data": "url",
                                    // "word_color" and "time_color" go to imgUrl, thumbnailUrl and
                                    // previewUrl, and a missing key leaves its field null.
                                    GoodsImage goodsImage = new GoodsImage();
                                    goodsImage.imgUrl = joData.getString("url");
                                    goodsImage.thumbnailUrl = joData.getString("word_color");
                                    goodsImage.previewUrl = joData.getString("time_color");
                                    if(callback != null) {
                                        // res is always 0 at this point.
                                        callback.onSuccess(res, goodsImage);
                                    }
                                }else{
                                    if(callback != null) {
                                        callback.onFailture(-1, "");
                                    }
                                }
                            }else {
                                if(callback != null) {
                                    callback.onFailture(-1, "");
                                }
                            }
                        } catch (Throwable e) {
                            if(callback != null) {
                                callback.onFailture(-1, "");
                            }
                        }
                    }
                }
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void submitVoucher(String goodsId, String voucherId, String goodsPrice, final String goodsName, String bdussArray, final ResponseCallback callback) {
        // Both ids are required before any network work happens. This method reports failures with
        // a null message, where the other two methods use "".
        if(TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(voucherId)) {
            if(callback != null) {
                callback.onFailture(-1, null);
            }
            return;
        }
        // Final copies let the anonymous callback capture the price and id for the result object.
        final String gId = goodsId;
        final String gp = goodsPrice;
        com.baidu.wenku.paymentmodule.model.request.VoucherRequest request =
                new com.baidu.wenku.paymentmodule.model.request.VoucherRequest(goodsId, voucherId);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onFailure(int statusCode, String content) {
                if(callback != null) {
                    callback.onFailture(-1, null);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                int res = -1;
                String msg = "";
                try {
                    if (TextUtils.isEmpty(content)) {
                        if(callback != null) {
                            callback.onFailture(-1, null);
                        }
                        return;
                    }
                    JSONObject jo = JSON.parseObject(content);
                    JSONObject jStatus = jo.getJSONObject("status");
                    if (jStatus != null) {
                        res = jStatus.getIntValue("code");
                        msg = jStatus.getString("msg");
                    }

                    if (res == 0) {
                        // The inner try covers a missing "data" object. For {"status":{"code":0}},
                        // joData is null and containsKey throws, so the error is logged and
                        // onFailture(-1, null) is sent.
                        try {
                            JSONObject joData = jo.getJSONObject("data");
                            if(joData.containsKey("voucher_info")) {
                                JSONArray infoArray = joData.getJSONArray("voucher_info");
                                // Success requires a non-empty "voucher_info" array; an absent key
                                // or an empty array both fail.
                                if(infoArray != null && infoArray.size() > 0) {
                                    List<VoucherEntity> vouchers = new ArrayList<VoucherEntity>();
                                    for(int i = 0; i < infoArray.size(); i++) {
                                        JSONObject infoItem = infoArray.getJSONObject(i);
                                        // Each element is serialized back to text and bound to
                                        // VoucherEntity. A null array element would throw at
                                        // toString and fail the whole call, not just skip that
                                        // element.
                                        VoucherEntity item = JSON.parseObject(infoItem.toString(), VoucherEntity.class);
                                        if(item != null){
                                            vouchers.add(item);
                                        }
                                    }
                                    // The result combines vouchers from the server with the goods
                                    // name, price and id the caller passed in; the server reply
                                    // supplies none of these three.
                                    VoucherGoods goodsItem = new VoucherGoods();
                                    goodsItem.vouchers = vouchers;
                                    goodsItem.goodsName = goodsName;
                                    goodsItem.goodsPrice = gp;
                                    goodsItem.goodsId = gId;
                                    if(callback != null) {
                                        // Success always reports code 0 here, matching res.
                                        callback.onSuccess(0, goodsItem);
                                    }
                                }else {
                                    if(callback != null) {
                                        callback.onFailture(-1, null);
                                    }
                                }
                            }else {
                                if(callback != null) {
                                    callback.onFailture(-1, null);
                                }
                            }
                        }catch (Throwable throwable){
                            LogUtils2.e("" + throwable.getMessage());
                            if(callback != null) {
                                callback.onFailture(-1, null);
                            }
                            return;
                        }
                    } else {
                        // When the status code is non-zero, the server's message is logged before
                        // the generic failure is sent.
                        LogUtils2.e("" + msg);

                        if(callback != null) {
                            callback.onFailture(-1, null);
                        }
                    }
                } catch (Throwable e) {
                    // Catches parse errors and any exception thrown from the callback's own
                    // methods, so a failing onSuccess handler can also lead to an onFailture call.
                    LogUtils2.e("" + e.getMessage());
                    if(callback != null) {
                        callback.onFailture(-1, null);
                    }
                }

            }
        });
    }

    @Override
    public void loadVoucherDetail(final ResponseCallback callback) {
        // Unlike the other two methods, this one reads only "status" and never looks at "data".
        DiscountSendRequest request = new DiscountSendRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onFailure(int statusCode, String content) {
                if(callback != null) {
                    callback.onFailture(-1, "");
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    if (TextUtils.isEmpty(content)) {
                        if (callback != null) {
                            callback.onFailture(-1, "");
                        }
                        return;
                    }

                    JSONObject jo = JSON.parseObject(content);
                    JSONObject jStatus = jo.getJSONObject("status");

                    // msg and res are declared after parsing here. Their defaults still mean a
                    // reply without "status" fails with code -1 and an empty message.
                    String msg = "";
                    int res = -1;
                    if (jStatus != null) {
                        res = jStatus.getIntValue("code");
                        msg = jStatus.getString("msg");
                    }

                    if (res == 0) {
                        if (callback != null) {
                            // The success payload is the server's status message string rather
                            // than a bean.
                            callback.onSuccess(res, msg);
                        }
                    } else {
                        if (callback != null) {
                            // Unlike the other two methods, this forwards the server's own code
                            // and message. For example, {"status":{"code":3,"msg":"x"}} becomes
                            // onFailture(3, "x").
                            callback.onFailture(res, msg);
                        }
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        // Parse errors fall back to the generic -1 with an empty message.
                        callback.onFailture(-1, "");
                    }
                }

            }
        });
    }
}
