/*
 * Handles the reply to the login task award request sent by UserCenterPresenter.requestLoginTask.
 * The body is parsed with fastjson into a TaskAwardModel. When its data reports success, that data
 * is broadcast as event code 182 through EventDispatcher.
 */
package com.baidu.wenku.usercenter.main.lambdas;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel;

public class LoginTaskCallback extends CodedCallback {
    private final UserCenterPresenter presenter;

    public LoginTaskCallback(UserCenterPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        if(!TextUtils.isEmpty(responseString)){
            try{
                TaskAwardModel taskAwardModel = JSON.parseObject(responseString, TaskAwardModel.class);
                // Only an isSuccess value of exactly 1 sends the event. Any exception from parsing
                // or reading a field is caught and printed, so a bad or empty reply sends nothing.
                if(taskAwardModel != null && taskAwardModel.data.isSuccess == 1){
                    EventDispatcher.getInstance().sendEvent(new Event(182, taskAwardModel.data));
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
