/*
 * Runnable that holds a dialog manager, the home activity and a dialog data entity from
 * construction. When run, it passes all three to CommonDialogManager.showNewUserDialogAsync, so
 * the new-user dialog can be shown later than the point where the task was created.
 */
package com.baidu.student.manage;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;

public final class NewUserDialogTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final CommonDialogManager manager;
    public final Activity homeActivity;
    public final CommonDialogEntity.DataEntity entity;

    public NewUserDialogTask(CommonDialogManager commonDialogManager, Activity activity, CommonDialogEntity.DataEntity dataEntity) {
        this.manager = commonDialogManager;
        this.homeActivity = activity;
        this.entity = dataEntity;
    }

    @Override
    public final void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            CommonDialogManager.showNewUserDialogAsync(this.manager, this.homeActivity, this.entity);
        }
    }
}
