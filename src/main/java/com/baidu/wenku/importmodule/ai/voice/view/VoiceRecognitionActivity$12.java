/*
 * Restores a voice draft stored at ImportDraftUtils.tempVoiceDraftPath. It reads the file into the
 * activity's recognized text, deletes the path, and then hands the UI follow-up to
 * VoiceRecognitionActivity$12$1 on the UI thread through TaskExecutor2. The text is set before the
 * UI task is queued, so that task sees it.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

public class VoiceRecognitionActivity$12 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$12(VoiceRecognitionActivity voiceRecognitionActivity) {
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
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Restore the temporarily saved draft, then remove the temp file
            VoiceRecognitionActivity.setRecognizedText(this.this$0, FileUtils2.readFileContent(ImportDraftUtils.tempVoiceDraftPath));
            // Deleting right after reading means a second run finds no file; what readFileContent
            // returns then is decided by FileUtils2.
            FileUtils2.deleteRecursively(ImportDraftUtils.tempVoiceDraftPath);
            // The view changes go through runTaskOnUiThread, so this runnable itself does not
            // touch any view.
            TaskExecutor2.runTaskOnUiThread(new VoiceRecognitionActivity$12$1(this));
        }
    }
}
