/*
 * Hosts a guide dialog and closes itself once that dialog goes away. initViews builds and shows a
 * FloatWindowGuideDialog, and its dismiss listener finishes the activity with a fade-out and
 * stores false under "key_need_show_float_window". Each method first offers the call to the static
 * $ic interceptor, and a non-null result from it replaces the method body.
 */
package com.baidu.student.splash.view.activity;

import android.content.DialogInterface;

import com.baidu.student.R;
import com.baidu.student.main.view.dialog.FloatWindowGuideDialog;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;

public class FloatWindowGuideActivity extends BaseActivity {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @Override
    public int getLayoutResourceId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null interceptor result supplies the layout id instead of the default below.
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return R.layout.activity_float_window_guide;
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            super.initViews();
            FloatWindowGuideDialog floatWindowGuideDialog = new FloatWindowGuideDialog(this);
            // Android calls a dismiss listener for every dismissal, so any way of closing the
            // dialog ends the activity.
            floatWindowGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeL(1048576, this, dialogInterface) == null) {
                        FloatWindowGuideActivity.this.finish();
                        // Called right after finish so the exit uses no enter animation and fades
                        // the leaving screen out.
                        FloatWindowGuideActivity.this.overridePendingTransition(0, R.anim.fade_out);
                        // finish does not return early from this method, so the flag is still
                        // written after the activity is told to close.
                        SharedPreferenceCache.getInstance().putBoolean("key_need_show_float_window", false);
                    }
                }
            });
            floatWindowGuideDialog.show();
        }
    }
}
