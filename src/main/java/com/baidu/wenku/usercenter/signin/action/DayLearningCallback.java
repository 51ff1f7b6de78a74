/*
 * Turns the daily-learning config response into a DayLearningWindowModel and passes it to the
 * listener with code 0. A null parse result becomes onError(0, null). A parse exception is only
 * printed and leaves the listener uncalled, and onFailure makes no call either.
 */
package com.baidu.wenku.usercenter.signin.action;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.usercenter.entity.DayLearningWindowModel;

public class DayLearningCallback extends CodedCallback {
    public final ParamsBaseListener listener;
    public final SignInManager outer;

    public DayLearningCallback(SignInManager outer, ParamsBaseListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        try {
            DayLearningWindowModel learningModel = JSON.parseObject(response, DayLearningWindowModel.class);
            if (learningModel == null) {
                if (listener != null) {
                    // Both branches report 0 instead of statusCode, so the listener never sees the
                    // HTTP status.
                    listener.onError(0, null);
                }
            } else {
                if (listener != null) {
                    listener.onSuccess(0, learningModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {

    }
}
