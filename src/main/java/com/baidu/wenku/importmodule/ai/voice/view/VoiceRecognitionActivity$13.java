/*
 * Dismiss listener for a dialog shown by the activity. When the dialog closes, it hides the soft
 * keyboard through closeInputMethod and sets the edit-done control visible.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.content.DialogInterface;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$13 implements DialogInterface.OnDismissListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$13(VoiceRecognitionActivity voiceRecognitionActivity) {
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
    public void onDismiss(DialogInterface dialogInterface) {
        Interceptable interceptable = $ic;
        // An interceptor that returns non-null from invokeL takes over the dismiss handling, and
        // neither step below runs.
        if (interceptable == null || interceptable.invokeL(1048576, this, dialogInterface) == null) {
            // The keyboard is closed first and then the edit-done control is shown; both helpers
            // take the activity as argument.
            VoiceRecognitionActivity.closeInputMethod(this.this$0);
            VoiceRecognitionActivity.setEditDoneVisible(this.this$0, true);
        }
    }
}
