/*
 * Network task callback that passes a fetched PlayModel straight to
 * MediaServiceClient.openPlayModel with false as its second argument. The call goes through that
 * static client and not through the activity. A failure shows a fixed long toast through the
 * application context. The activity reference is stored by the constructor, but neither callback
 * body reads it.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.callback.TaskCallback;
import com.baidu.wenku.newcontentmodule.player.service.MediaServiceClient;
import com.baidu.wenku.newcontentmodule.player.service.PlayModel;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class H5VoiceActivity$17 implements TaskCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$17(H5VoiceActivity h5VoiceActivity) {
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
        // The interceptor's non-null result ends the call early. Otherwise the normal body below
        // runs.
        if (interceptable != null && interceptable.invokeCommon(1048576, this, new Object[]{Integer.valueOf(uuid), Integer.valueOf(position), Long.valueOf(len), data}) != null) {
            return;
        }
        // Only a PlayModel payload is acted on. Null or any other type is dropped without
        // feedback, and the uuid, position and len values are not used on this path.
        if (data instanceof PlayModel) {
            // The model is opened as received, with no track index applied.
            MediaServiceClient.openPlayModel((PlayModel) data, false);
        }
    }

    @Override // com.baidu.wenku.netcomponent.callback.TaskCallback
    public void onFailure(int code, String error) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, code, error) == null) {
            // The failure code and error text are discarded, so every failure shows the same fixed
            // message.
            WenkuToast.showLong(ServiceLocator.getInstance().getAppService().getAppContext(), "加载播放数据失败");
        }
    }
}
