/*
 * Listener for the negative button of a permission prompt. It holds the voice recognition activity
 * in this$0 and takes no local action when the user declines, unless the static interceptor in $ic
 * handles the click.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;

public class VoiceRecognitionActivity$19 implements PermissionsChecker.OnNegativeClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    /**
     * With no interceptor in $ic, the activity is simply stored. Otherwise the argument goes into
     * an init context, and when bit 1 of the returned flag is set the interceptor runs the init
     * body and the assignment below is skipped.
     */
    public VoiceRecognitionActivity$19(VoiceRecognitionActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{this$0};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int newVersion = newInitContext.flag & 1;
            if (newVersion != 0) {
                int newVersion2 = newInitContext.flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override
    public void onNegativeClick() {
        Interceptable interceptable = $ic;
        // A non-null interceptor result ends the call; otherwise the empty branch leaves
        // everything unchanged.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
        }
    }
}
