/*
 * Listener that clears the renewal view from the activity when its operation succeeds. It detaches
 * the view from the renewal container and then sets the activity's view field to null, in that
 * order. onError has no default body, and only the static interceptor can give it one.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class H5VoiceActivity$26 extends ParamsBaseListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$26(H5VoiceActivity h5VoiceActivity) {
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
        // The removal runs only when no interceptor is set, or when the interceptor returns null
        // for this call.
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, obj) == null) {
            // The current renewal view is looked up just before removal, so whichever view the
            // activity holds at that moment is the one detached.
            H5VoiceActivity.getRenewalContainer(this.this$0).removeView(H5VoiceActivity.getRenewalView(this.this$0));
            // Resetting the reference after detaching keeps the field and the view tree in
            // agreement.
            H5VoiceActivity.setRenewalView(this.this$0, (RenewalView) null);
        }
    }

    @Override
    public void onError(int i, Object obj) {
        Interceptable interceptable = $ic;
        // Failure leaves the container and the field unchanged, so the renewal view is still
        // shown.
        if (interceptable != null) {
            interceptable.invokeIL(1048576, this, i, obj);
        }
    }
}
