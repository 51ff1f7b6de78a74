/*
 * Runnable that, when run, passes its captured dialog manager, activity and content string to
 * CommonDialogManager.showDelayedDialog. This lets that call be scheduled and carried out later
 * with the same arguments.
 */
package com.baidu.student.manage;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class DelayedDialogTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final CommonDialogManager manager;
    public final Activity homeActivity;
    public final String content;

    public DelayedDialogTask(CommonDialogManager commonDialogManager, Activity activity, String str) {
        this.manager = commonDialogManager;
        this.homeActivity = activity;
        this.content = str;
    }

    @Override
    public final void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            CommonDialogManager.showDelayedDialog(this.manager, this.homeActivity, this.content);
        }
    }
}
