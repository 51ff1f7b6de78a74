/*
 * Negative-click listener for a permission prompt raised from the enclosing listener. It keeps
 * that listener in this$1 and takes no local action when the user declines.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;

public class VoiceRecognitionActivity$8$2 implements PermissionsChecker.OnNegativeClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity$8 this$1;

    public VoiceRecognitionActivity$8$2(VoiceRecognitionActivity$8 this$1) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{this$1};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int newVersion = newInitContext.flag & 1;
            // When bit 1 of the flag is set, the interceptor has run the init body and this$1 is
            // not stored below.
            if (newVersion != 0) {
                int newVersion2 = newInitContext.flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$1 = this$1;
    }

    @Override
    public void onNegativeClick() {
        Interceptable interceptable = $ic;
        // Unless the interceptor returns a non-null result, the empty branch ends the call with no
        // change of state.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
        }
    }
}
