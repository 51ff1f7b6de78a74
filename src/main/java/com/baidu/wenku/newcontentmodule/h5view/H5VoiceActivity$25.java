/*
 * Listener that removes the activity's renewal view after a successful result and clears the
 * stored reference to it. Its body matches the other renewal listeners of this activity, so a
 * change to one likely applies to all of them. Errors leave the view as it is, and only the
 * interceptor can attach work to that callback.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class H5VoiceActivity$25 extends ParamsBaseListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$25(H5VoiceActivity h5VoiceActivity) {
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
        // When the interceptor answers with a non-null value, this body does not run and the view
        // remains.
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, obj) == null) {
            // The container and the view are both read from the activity at call time. The view
            // must still be set when this runs, because clearing it first would remove nothing.
            H5VoiceActivity.getRenewalContainer(this.this$0).removeView(H5VoiceActivity.getRenewalView(this.this$0));
            // After this runs, the activity no longer refers to the removed view, so a new renewal
            // view can be stored in its place.
            H5VoiceActivity.setRenewalView(this.this$0, (RenewalView) null);
        }
    }

    @Override
    public void onError(int i, Object obj) {
        Interceptable interceptable = $ic;
        // There is no built-in error handling here: the renewal view is not removed, and the user
        // keeps seeing it.
        if (interceptable != null) {
            interceptable.invokeIL(1048576, this, i, obj);
        }
    }
}
