/*
 * Task callback that forwards the activity to the task named by the captured key, but only when
 * the registration result has a zero status code and a data status of 1.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.wenku.uniformbusinesscomponent.TaskService;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.RegisterTaskEntity;

public class HadesBaseActivity$6 implements TaskService.TaskCallback {
    public final HadesBaseActivity this$0;
    public final String val$taskKey;

    public HadesBaseActivity$6(HadesBaseActivity this$0, String str) {
        this.this$0 = this$0;
        this.val$taskKey = str;
    }

    @Override
    public void onTaskResult(Object o) {
        // The result is cast without a check, so any other result type throws ClassCastException
        // here.
        handleRegisterResult((RegisterTaskEntity) o);
    }

    public void handleRegisterResult(RegisterTaskEntity entity) {
        if (entity.mStatus.code == 0L && entity.mData.status == 1) {
            HadesBaseActivity.goToTask(this.this$0, this.val$taskKey);
        }
    }
}
