/*
 * Runnable that holds a dialog manager, the home activity and a dialog data entity from
 * construction. When run, it passes them to CommonDialogManager.showNewUserDialogV2Async, so the
 * V2 new-user dialog can be shown later than the point where the task was built.
 */
package com.baidu.student.manage;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;

public final class NewUserDialogV2Task implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final CommonDialogManager manager;
    public final Activity homeActivity;
    public final CommonDialogEntity.DataEntity entity;

    public NewUserDialogV2Task(CommonDialogManager commonDialogManager, Activity activity, CommonDialogEntity.DataEntity dataEntity) {
        this.manager = commonDialogManager;
        this.homeActivity = activity;
        this.entity = dataEntity;
    }

    @Override
    public final void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            CommonDialogManager.showNewUserDialogV2Async(this.manager, this.homeActivity, this.entity);
        }
    }
}
