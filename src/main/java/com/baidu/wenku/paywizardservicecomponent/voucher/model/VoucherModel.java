/*
 * Fetches voucher data from the server and hands the result to a ResultCallback.
 * queryAvailableVouchers asks for draw info for a price and returns the first voucher of the first
 * data entry. drawVoucher claims a voucher and returns the voucher id from the response. Each
 * method builds a request object for the URL and common parameters, sends it with
 * HttpRequestManager.getAsync, and parses the JSON body with fastjson inside a CodedCallback.
 * Parse errors and bodies that fail the checks are routed to that callback's own onFailure, which
 * the caller receives as onError with an empty message.
 */
package com.baidu.wenku.paywizardservicecomponent.voucher.model;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DocVoucherEntity;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DrawVoucherEntity;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.request.DrawVoucherRequest;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.request.VoucherDrawInfoRequest;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * 优惠券数据model
 **/
public class VoucherModel {

    /**
     * 查询有效的优惠券
     */
    public void queryAvailableVouchers(String price, final ResultCallback callback) {
        // The request converts the price to cents in its constructor, so a non-empty, non-numeric
        // price throws here, before any request is sent and outside the try below.
        final VoucherDrawInfoRequest request = new VoucherDrawInfoRequest(price);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), (LoadCallback) new CodedCallback() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    DocVoucherEntity DocVoucherEntity = JSON.parseObject(content, DocVoucherEntity.class);
                    // Each step of the chain is checked before the next dereference. If the
                    // voucher list is empty, get(0) throws, and the catch then reports it as a
                    // failure.
                    if (DocVoucherEntity != null && DocVoucherEntity.mData != null && DocVoucherEntity.mData.size() > 0 && DocVoucherEntity.mData.get(0) != null && DocVoucherEntity.mData.get(0).mVoucherList != null && DocVoucherEntity.mData.get(0).mVoucherList.get(0) != null) {
                        if (callback != null) {
                            callback.onSuccess(statusCode, DocVoucherEntity.mData.get(0).mVoucherList.get(0));
                        }
                    } else {
                        onFailure(statusCode, "");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    onFailure(statusCode, "");
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                if (callback != null) {
                    callback.onError(statusCode, content);
                }
            }
        });
    }

    /**
     * 领取优惠券
     */
    public void drawVoucher(String voucherID, String voucherType, final ResultCallback callback) {
        DrawVoucherRequest request = new DrawVoucherRequest(voucherID, voucherType);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), (LoadCallback) new CodedCallback() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    DrawVoucherEntity drawVoucherEntity = JSON.parseObject(content, DrawVoucherEntity.class);
                    // Success is decided by the body's own status code being 0, not by the HTTP
                    // status. That 0 is also the code passed to onSuccess, together with the
                    // claimed voucher id.
                    if (drawVoucherEntity != null && drawVoucherEntity.mStatus != null && drawVoucherEntity.mStatus.mCode == 0) {
                        if (callback != null && drawVoucherEntity.mData != null) {
                            callback.onSuccess(drawVoucherEntity.mStatus.mCode, drawVoucherEntity.mData.mVoucherId);
                        }
                    } else {
                        onFailure(statusCode, "");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    onFailure(statusCode, "");
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                if (callback != null) {
                    callback.onError(statusCode, content);
                }
            }
        });
    }
}
