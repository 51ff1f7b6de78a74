/*
 * Rename-dialog listener for the activity. Only a confirmed name has an effect: it is handed,
 * together with the activity, to the activity's voice presenter through renameDraft. Editing and
 * the negative button do nothing beyond the interceptor check.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.MsgRenameDialog;

public class VoiceRecognitionActivity$11 implements MsgRenameDialog.RenameListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$11(VoiceRecognitionActivity voiceRecognitionActivity) {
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
    public void onNameEdited() {
        Interceptable interceptable = $ic;
        // Edits in the dialog trigger no work here; an installed interceptor is the only thing
        // that can act on them.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
        }
    }

    @Override
    public void onNegativeClick() {
        Interceptable interceptable = $ic;
        // Cancelling leaves the draft name as it was; nothing is sent to the presenter.
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
        }
    }

    @Override
    public void onNameConfirmed(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, str) == null) {
            // When the presenter is null, the confirmed name is not applied anywhere and the call
            // ends quietly.
            if (VoiceRecognitionActivity.getVoicePresenter(this.this$0) != null) {
                // The dialog's string is passed on unchanged; this listener does no trimming or
                // empty-name check of its own.
                VoiceRecognitionActivity.getVoicePresenter(this.this$0).renameDraft(this.this$0, str);
            }
        }
    }
}
