/*
 * Runs on the UI thread after VoiceRecognitionActivity$12 has loaded a saved draft into the
 * recognized text. It picks one of two guide tips depending on whether that text is empty. In the
 * non-empty case it also top-aligns the editor and appends the text to the confirmed buffer. Both
 * branches end by setting the activity state to 0.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.text.TextUtils;
import android.view.Gravity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$12$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Parent runnable, whose this$0 is the activity read throughout.
     */
    public VoiceRecognitionActivity$12 this$1;

    public VoiceRecognitionActivity$12$1(VoiceRecognitionActivity$12 voiceRecognitionActivity$12) {
        // Titan hotfix hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{voiceRecognitionActivity$12};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = voiceRecognitionActivity$12;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // An empty or null restored text takes the else branch and leaves the editor and
            // confirmed buffer untouched.
            if (!TextUtils.isEmpty(VoiceRecognitionActivity.getRecognizedText(this.this$1.this$0))) {
                // The tip is posted to the bottom root view, so it shows after this runnable
                // returns.
                VoiceRecognitionActivity.getBottomRoot(this.this$1.this$0).post(new VoiceRecognitionActivity$12$1$1(this));
                VoiceRecognitionActivity.getEditText(this.this$1.this$0).setGravity(Gravity.TOP);
                // Appending keeps any earlier confirmed text, and the restored draft goes after
                // it.
                VoiceRecognitionActivity.getConfirmedText(this.this$1.this$0).append(VoiceRecognitionActivity.getRecognizedText(this.this$1.this$0));
                VoiceRecognitionActivity.updateState(this.this$1.this$0, 0);
            } else {
                VoiceRecognitionActivity.getBottomRoot(this.this$1.this$0).post(new VoiceRecognitionActivity$12$1$2(this));
                // Both branches reach state 0, so they differ only in the tip shown and in the
                // editor changes.
                VoiceRecognitionActivity.updateState(this.this$1.this$0, 0);
            }
        }
    }
}
