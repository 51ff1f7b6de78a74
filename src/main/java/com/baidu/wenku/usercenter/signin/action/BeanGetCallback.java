/*
 * Parses the response to a bean-reward request made by requestBeanGet and routes the result to a
 * SimpleCallbackListener. A status code of 0 with data.status true is the only success path that
 * shows a gift. That path converts the bean and ticket counts into a SignGiftActionModel.Data,
 * shows it through the sign-gift manager, and then reports success. Status code 212361 passes
 * spamData to setParams, and code 1 reports success and shows a toast. Every other outcome,
 * including a network failure, ends in onError.
 */
package com.baidu.wenku.usercenter.signin.action;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.SimpleCallbackListener;
import com.baidu.wenku.uniformbusinesscomponent.model.BeanGetActionModel;
import com.baidu.wenku.uniformbusinesscomponent.model.SignGiftActionModel;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.Map;

public class BeanGetCallback extends CodedCallback{
    public final SimpleCallbackListener listener;
    public final SignInManager outer;
    public final Context context;

    public BeanGetCallback(SignInManager outer, SimpleCallbackListener listener, Context context) {
        this.outer = outer;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        // Without a listener the body is never parsed, so neither the gift dialog nor the toast
        // appears.
        if (listener == null) {
            return;
        }
        try {
            BeanGetActionModel actionModel = JSON.parseObject(response, BeanGetActionModel.class);
            if (actionModel != null && actionModel.data != null && actionModel.mStatus != null) {
                if (actionModel.mStatus.mCode == 0) {
                    if (actionModel.data.status) {
                        // The reward is reshaped into the sign-gift model so that the shared gift
                        // dialog can display it. The exchange ratio is expressed as beans per
                        // single ticket.
                        SignGiftActionModel.Data beanModel = new SignGiftActionModel.Data();
                        SignGiftActionModel.Data.ExchangeRatio exchangeRatio = new SignGiftActionModel.Data.ExchangeRatio();
                        beanModel.exchangeRatio = exchangeRatio;

                        beanModel.num = actionModel.data.beanNum + "";
                        beanModel.name = "文库豆";
                        // This is integer division, so the ratio is truncated. For example,
                        // beanNum 50 and ticketNum 5 give "10", while 7 and 2 give "3".
                        exchangeRatio.bean = actionModel.data.beanNum/actionModel.data.ticketNum + "";
                        exchangeRatio.ticket = "1";

                        // The dialog is requested before the listener hears of success, so the
                        // listener runs after the display call.
                        BusinessServiceHub.getInstance().getSignGiftManager().showSignGift(context, beanModel);
                        listener.onSuccess(statusCode, actionModel);
                    } else {
                        listener.onError(statusCode, response);
                    }

                } else if (actionModel.mStatus.mCode == 212361) {
                    // data is known to be non-null here because of the check above.
                    Map<String, Object> data = actionModel.data.spamData;
                    listener.setParams(data);
                } else if (actionModel.mStatus.mCode == 1) {
                    // Code 1 is reported as a success carrying the whole model. Its toast uses the
                    // application context rather than the context passed in.
                    listener.onSuccess(statusCode, actionModel);
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "本次奖励已被领取，新邀请可继续获得哦");
                } else {
                    listener.onError(statusCode, response);
                }
            } else {
                // Missing data or status goes to onError here, whereas SignGiftCallback uses
                // onEvent2.
                listener.onError(statusCode, response);
            }
        } catch (Exception e) {
            // If fastjson cannot bind the body to the model, the raw text is parsed loosely just
            // to read status.code. A 212361 code still reaches setParams, but with null because
            // spamData could not be extracted.
            if (e instanceof JSONException) {
                try {
                    JSONObject status = (JSONObject) JSONObject.parseObject(response).get("status");
                    if (status != null && status.getIntValue("code") == 212361) {
                        listener.setParams(null);
                        return;
                    }
                } catch (JSONException parseError) {
                    // If even the loose parse fails, control falls through to the onError call
                    // below.
                    parseError.printStackTrace();
                }
            }
            e.printStackTrace();
            listener.onError(statusCode, response);
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        try {
            if (listener != null) {
                listener.onError(statusCode, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
