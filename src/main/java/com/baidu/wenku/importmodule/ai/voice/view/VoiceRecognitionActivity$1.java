/*
 * Refreshes the activity's editor with the recognized text followed by a no-input tip, but only
 * while recognized text exists and recording has stopped. The tip is coloured with a span and the
 * caret is moved. A length check may switch the activity's state. A VoiceRecognitionActivity$1$1
 * is then posted to the activity's handler so the scroll to the bottom happens after the text
 * change.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.importmodule.R;

public class VoiceRecognitionActivity$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Owning activity, read through its static accessor helpers for the text, recording flag, tip,
     * editor and handler.
     */
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$1(VoiceRecognitionActivity voiceRecognitionActivity) {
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
            // Nothing happens when the recognized text is null or empty, or while recording is
            // still active.
            if (!TextUtils.isEmpty(VoiceRecognitionActivity.getRecognizedText(this.this$0)) && !VoiceRecognitionActivity.isRecording(this.this$0)) {
                String sb = VoiceRecognitionActivity.getRecognizedText(this.this$0) + "\n" + VoiceRecognitionActivity.getNoInputTip(this.this$0);
                Spannable spannableString = new SpannableString(sb);
                // The tip at the end is drawn in the theme colour
                spannableString.setSpan(new ForegroundColorSpan(this.this$0.getResources().getColor(R.color.main_theme_color)), sb.length() - VoiceRecognitionActivity.getNoInputTip(this.this$0).length() > 0 ? sb.length() - VoiceRecognitionActivity.getNoInputTip(this.this$0).length() : 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                VoiceRecognitionActivity.getEditText(this.this$0).setText(spannableString);
                // The caret is placed at the length of getDraftInfo(), not at the end of sb.
                VoiceRecognitionActivity.getEditText(this.this$0).setSelection(this.this$0.getDraftInfo().length());
                // Once the combined text reaches 20000 characters, updateState moves the activity
                // to state 2. This happens before the scroll is posted.
                if (((long) sb.length()) >= 20000) {
                    VoiceRecognitionActivity.updateState(this.this$0, 2);
                }
                // Scrolling is posted rather than done inline, so it runs after this method
                // returns.
                VoiceRecognitionActivity.getHandler(this.this$0).post(new VoiceRecognitionActivity$1$1(this));
                return;
            }
            return;
        }
    }
}
