/*
 * WebView download listener that hands each download URL to the system as an ACTION_VIEW intent
 * started from the activity, instead of downloading inside the WebView. Only the URL is used by
 * the normal path. The other download details are passed only to the static $ic interceptor.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class H5VoiceActivity$21 implements DownloadListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$21(H5VoiceActivity h5VoiceActivity) {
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

    @Override // android.webkit.DownloadListener
    public void onDownloadStart(String url, String arg1, String arg2, String arg3, long arg4) {
        Interceptable interceptable = $ic;
        // The long argument is boxed together with the strings into one Object array for
        // invokeCommon.
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{url, arg1, arg2, arg3, Long.valueOf(arg4)}) == null) {
            try {
                // The intent carries only the parsed URL, with no MIME type set, so the system
                // picks a handler from the URI alone.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                this.this$0.startActivity(intent);
            } catch (Exception e) {
                LogUtils2.e(e.getMessage());
            }
        }
    }
}
