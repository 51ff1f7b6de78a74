/*
 * Turns a boolean new-user answer into a call to ClipboardReferHandler.handleUserStateResult,
 * passing along the Activity captured at construction so the handler knows which screen to act on.
 */
package com.baidu.student.manage;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.listener.BooleanCallback;

public final class ClipboardResultCallback implements BooleanCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final Activity activity;

    public ClipboardResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void callBack(boolean isNewUser) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048576, this, isNewUser) == null) {
            ClipboardReferHandler.handleUserStateResult(this.activity, isNewUser);
        }
    }
}
