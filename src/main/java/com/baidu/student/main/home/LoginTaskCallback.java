/*
 * Handles the reply to the task-award request sent by MainPresenter.showLoginTaskDialog. The JSON
 * is parsed into a TaskAwardModel, and when data.isSuccess is 1 its data is broadcast as event 182
 * through EventDispatcher. Network failures are left to CodedCallback's own handling.
 */
package com.baidu.student.main.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel;

public class LoginTaskCallback extends CodedCallback {

    private final MainPresenter presenter;

    public LoginTaskCallback(MainPresenter mainPresenter) {
        presenter = mainPresenter;
    }

    @Override
    public void onSuccess(int i, String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                TaskAwardModel taskAwardModel = JSON.parseObject(s, TaskAwardModel.class);
                // A null data field throws inside the try and is only printed, the same as a parse
                // error.
                if (taskAwardModel != null && taskAwardModel.data.isSuccess == 1) {
                    EventDispatcher.getInstance().sendEvent(new Event(182, taskAwardModel.data));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
