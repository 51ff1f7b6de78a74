/*
 * Click listener bound to an H5VoiceActivity whose onClick has no body of its own. When the static
 * $ic interceptor is set, both the constructor and onClick offer their call to it first, so any
 * click behaviour comes from that interceptor.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class H5VoiceActivity$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$1(H5VoiceActivity h5VoiceActivity) {
        Interceptable interceptable = $ic;
        // With an interceptor present, it gets the constructor argument first. If the returned
        // flag has bit 1 set, it runs the init body itself, and the owner field is never assigned
        // here.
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

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        // A non-null result means the interceptor handled the click. With no interceptor, the
        // click does nothing.
        if (interceptable != null && interceptable.invokeL(1048576, this, v) != null) {
        }
    }
}
