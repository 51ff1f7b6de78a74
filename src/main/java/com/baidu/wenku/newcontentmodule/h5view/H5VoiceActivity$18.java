/*
 * Network task callback that plays a fetched PlayModel through the owning activity. When data
 * arrives, it calls playClassItem with the model exactly as received and the len value from the
 * progress event. When the task fails, it shows a fixed long toast using the application context.
 * Both callbacks first offer the call to the static $ic interceptor when one is set.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.callback.TaskCallback;
import com.baidu.wenku.newcontentmodule.player.service.PlayModel;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class H5VoiceActivity$18 implements TaskCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$18(H5VoiceActivity h5VoiceActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5VoiceActivity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override // com.baidu.wenku.netcomponent.callback.TaskCallback
    public void onProgressEvent(int uuid, int position, long len, Object data) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result returns early, and the play call below is skipped.
        if (interceptable != null && interceptable.invokeCommon(1048576, this, new Object[]{Integer.valueOf(uuid), Integer.valueOf(position), Long.valueOf(len), data}) != null) {
            return;
        }
        // Null or non-PlayModel data is ignored silently. Because instanceof is false for null, no
        // null check is needed before the cast.
        if (data instanceof PlayModel) {
            // Unlike the track-index variant, the model is not adjusted before playing. The len
            // value is passed through unchanged.
            this.this$0.playClassItem((PlayModel) data, len);
        }
    }

    @Override // com.baidu.wenku.netcomponent.callback.TaskCallback
    public void onFailure(int code, String error) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, code, error) == null) {
            // The code and error text are not used; the user sees a fixed message.
            WenkuToast.showLong(ServiceLocator.getInstance().getAppService().getAppContext(), "加载播放数据失败");
        }
    }
}
