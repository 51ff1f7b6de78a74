/*
 * Layout task that refreshes the wave loading view and sets the edit text's minimum height. That
 * minimum is the scroll view's height left over after the header and footer holders.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class VoiceRecognitionActivity$6 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$6(VoiceRecognitionActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{this$0};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int newVersion = newInitContext.flag & 1;
            // When bit 1 of the flag is set, the interceptor has run the init body and this$0
            // stays unset.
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
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // requestLayout only schedules a new layout pass; the heights read below are the ones
            // current when this task runs.
            VoiceRecognitionActivity.getWaveLoadingView(this.this$0).requestLayout();
            // Example: a 1600 px scroll view with a 200 px header and a 300 px footer gives a
            // minimum of 1600 - 200 - 300 = 1100 px. Views report a height of zero before their
            // first layout, so this must run after layout to yield a useful value.
            VoiceRecognitionActivity.getEditText(this.this$0).setMinHeight((VoiceRecognitionActivity.getScrollView(this.this$0).getHeight() - VoiceRecognitionActivity.getHeaderHolder(this.this$0).getHeight()) - VoiceRecognitionActivity.getFooterHolder(this.this$0).getHeight());
        }
    }
}
