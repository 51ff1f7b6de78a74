/*
 * Network task callback that plays one class item once its PlayModel data arrives. It first
 * applies the captured track index to the model, then calls playClassItem on the activity with the
 * model and the len value from the progress event. A failure shows a fixed long toast through the
 * application context. The track index string is fixed when the callback is built.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.callback.TaskCallback;
import com.baidu.wenku.newcontentmodule.player.service.PlayModel;
import com.baidu.wenku.newcontentmodule.utils.PlayModelConverter;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class H5VoiceActivity$16 implements TaskCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String val$trackIndex;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$16(H5VoiceActivity h5VoiceActivity, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5VoiceActivity, str};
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
        // The track index is kept as a String and passed to PlayModelConverter.applyTrackIndex
        // unchanged; no parsing happens here.
        this.val$trackIndex = str;
    }

    @Override // com.baidu.wenku.netcomponent.callback.TaskCallback
    public void onProgressEvent(int uuid, int position, long len, Object data) {
        Interceptable interceptable = $ic;
        // The four progress arguments are boxed into an Object array for invokeCommon. A null
        // return, or no interceptor, lets the normal body run.
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{Integer.valueOf(uuid), Integer.valueOf(position), Long.valueOf(len), data}) == null) {
            // Data that is not a PlayModel, including null, is ignored without any message, so
            // only a PlayModel payload starts playback.
            if (data instanceof PlayModel) {
                // The model returned by applyTrackIndex is what gets played. The len value from
                // the event is forwarded unchanged as the second argument of playClassItem.
                this.this$0.playClassItem(PlayModelConverter.applyTrackIndex((PlayModel) data, this.val$trackIndex), len);
            }
        }
    }

    @Override // com.baidu.wenku.netcomponent.callback.TaskCallback
    public void onFailure(int code, String error) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, code, error) == null) {
            // The code and error text are not shown. The user sees the same fixed message for
            // every failure, and the toast uses the application context rather than the activity.
            WenkuToast.showLong(ServiceLocator.getInstance().getAppService().getAppContext(), "加载播放数据失败");
        }
    }
}
