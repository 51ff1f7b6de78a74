/*
 * Handles the two buttons of a message dialog for the activity. The positive button calls the
 * activity's syncPresenter. The negative button marks that exit was requested and finishes the
 * activity.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.MessageDialog;

public class VoiceRecognitionActivity$18 implements MessageDialog.NegativeClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$18(VoiceRecognitionActivity voiceRecognitionActivity) {
        // Titan hotfix hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{voiceRecognitionActivity};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = voiceRecognitionActivity;
    }

    @Override
    public void onPositiveClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // Only syncPresenter runs on this path; the activity is not finished here.
            VoiceRecognitionActivity.syncPresenter(this.this$0);
        }
    }

    @Override
    public void onNegativeClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The exit flag is set before finish() is called, so it is already true when finishing
            // starts.
            VoiceRecognitionActivity.setExitRequested(this.this$0, true);
            // The return only leaves the interceptor branch's body; the method ends here either
            // way.
            this.this$0.finish();
            return;
        }
    }
}
