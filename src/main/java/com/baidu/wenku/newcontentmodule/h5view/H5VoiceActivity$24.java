/*
 * Listener that takes the activity's renewal view down once the renewal action it watches reports
 * success. On success it removes the current renewal view from its container and clears the
 * activity's reference to that view. On error nothing happens unless a patch handles the call
 * through the interceptor.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class H5VoiceActivity$24 extends ParamsBaseListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$24(H5VoiceActivity h5VoiceActivity) {
        super();
        Interceptable interceptable = $ic;
        // Titan hotfix hook: a patch may take over the constructor body
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initArgs[0] = h5VoiceActivity;
            initContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override
    public void onSuccess(int i, Object obj) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result skips the removal, and the renewal view stays on screen.
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, obj) == null) {
            // The view to remove is fetched from the activity before the reference is cleared.
            // Doing these two steps in the other order would pass null to removeView.
            H5VoiceActivity.getRenewalContainer(this.this$0).removeView(H5VoiceActivity.getRenewalView(this.this$0));
            // Clearing the field keeps the activity from holding a detached view, and lets later
            // code tell that no renewal view is showing.
            H5VoiceActivity.setRenewalView(this.this$0, (RenewalView) null);
        }
    }

    @Override
    public void onError(int i, Object obj) {
        Interceptable interceptable = $ic;
        // The error path does no work of its own. The renewal view stays in place unless a patch
        // acts through the interceptor.
        if (interceptable != null) {
            interceptable.invokeIL(1048576, this, i, obj);
        }
    }
}
