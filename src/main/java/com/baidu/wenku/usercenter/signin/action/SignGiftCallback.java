/*
 * Handles the response to requestSignGift. A successful code 0 passes only the Data part, and only
 * when res is 1 or 2. An unparsable or incomplete body, or a network failure, goes to onEvent2
 * rather than onError.
 */
package com.baidu.wenku.usercenter.signin.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.listener.SimpleCallbackListener;
import com.baidu.wenku.uniformbusinesscomponent.model.SignGiftActionModel;

import java.util.Map;

/**
 * The outcome goes to one of onSuccess, onError, setParams (spam check) or onEvent2 (request failed), chosen by status
 * code and data.res.
 */
public class SignGiftCallback extends CodedCallback {
    public final SimpleCallbackListener listener;
    public final SignInManager outer;

    public SignGiftCallback(SignInManager outer, SimpleCallbackListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        // SignInCallback requests the gift with a null listener, so the response to that request
        // is dropped here without being parsed.
        if (listener == null) {
            return;
        }
        try {
            SignGiftActionModel signGiftModel = JSON.parseObject(response, SignGiftActionModel.class);
            if (signGiftModel != null && signGiftModel.data != null && signGiftModel.mStatus != null) {
                if (signGiftModel.mStatus.mCode == 0) {
                    SignGiftActionModel.Data data = signGiftModel.data;
                    // Any other res value, for example 0, counts as an error even though the
                    // status code is 0.
                    if (data.res == 1 || data.res == 2) {
                        listener.onSuccess(statusCode, data);
                    } else {
                        listener.onError(statusCode, response);
                    }
                } else if (signGiftModel.mStatus.mCode == 212361) {
                    // data is known to be non-null because of the check above.
                    Map<String, Object> ext = signGiftModel.data.spamData;
                    listener.setParams(ext);
                } else {
                    listener.onError(statusCode, response);
                }
            } else {
                // Missing data or status goes to onEvent2, not onError.
                listener.onEvent2(statusCode, response);
            }
        } catch (Exception e) {
            // When binding fails, the status code is read from a loose reparse. Any failure in
            // that reparse, or a null root, leaves status null, so the flow ends in onEvent2.
            if (e instanceof JSONException) {
                JSONObject status = null;
                try {
                    JSONObject root = JSONObject.parseObject(response);
                    status = root != null ? (JSONObject) root.get("status") : null;
                } catch (Exception ignored) {
                }
                if (status != null && status.getIntValue("code") == 212361) {
                    listener.setParams(null);
                    return;
                }
            }
            e.printStackTrace();
            listener.onEvent2(statusCode, response);
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        try {
            if (listener != null) {
                listener.onEvent2(statusCode, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
