/*
 * Share-state callback that SharePopupHelper.showShareDocPopupWithCallback hands to ShareManager,
 * forwarding the outcome of a share to the activity that opened the sheet. Only a
 * CommonHadesH5Activity is notified: opShareNotify(true) on success and opShareNotify(false) on
 * failure. Any other activity, or a null one, is ignored. Each method lets the Titan interceptor
 * in $ic handle the call first, and it runs its own body only when that returns null or no
 * interceptor is set.
 */
package com.baidu.student.share;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;
import com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback;

public class ShareStateCallbackImpl implements ShareStateCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Holds a strong reference to the activity that showed the sheet, for as long as this callback
     * object is reachable.
     */
    public Activity activity;
    public SharePopupHelper outer;

    /**
     * The fields stay null when an interceptor takes over the constructor through flag bit 1.
     */
    public ShareStateCallbackImpl(SharePopupHelper outer, Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = outer;
            args[1] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.outer = outer;
        this.activity = activity;
    }

    @Override // com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback
    public void onFail() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            Activity activity = this.activity;
            // instanceof also rejects a null activity, such as one left unassigned when an
            // interceptor handled the constructor.
            if (activity instanceof CommonHadesH5Activity) {
                CommonHadesH5Activity hadesH5Activity = (CommonHadesH5Activity) activity;
                hadesH5Activity.opShareNotify(false);
            }
        }
    }

    @Override // com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback
    public void onShareSuccess(int channel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048577, this, channel) == null) {
            Activity activity = this.activity;
            if (activity instanceof CommonHadesH5Activity) {
                CommonHadesH5Activity hadesH5Activity = (CommonHadesH5Activity) activity;
                hadesH5Activity.opShareNotify(true);
            }
        }
    }
}
