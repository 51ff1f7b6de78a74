/*
 * Handles clicks in the voice recognition activity by routing on the clicked view's id. The
 * edit-done control leaves edit mode and the left button hands off to the activity. The right
 * button hands off only while recognition is paused and the draft is non-empty. The voice button
 * flips the paused flag first and then acts on its new value: it either stops recognition and
 * restores the text, or, after permission and length checks, reseeds the text builder and starts
 * recognition. All state goes through static accessors on the owning activity held in this$0.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class VoiceRecognitionActivity$8 implements View.OnClickListener {
    // Titan hotfix hook: when set, a patch may take over construction and methods.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    /**
     * When the hook is set and reports flag bit 1, the patch runs the constructor body and this
     * code returns before assigning this$0.
     */
    public VoiceRecognitionActivity$8(VoiceRecognitionActivity voiceRecognitionActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{voiceRecognitionActivity};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = voiceRecognitionActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeL means a patch handled the click, so the built-in handling
        // below is skipped.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            int id = view.getId();
            if (id == R.id.voice_recognition_edit_done) {
                VoiceRecognitionActivity.setEditing(this.this$0, false);
            } else if (id == R.id.voice_recognition_btn_left) {
                VoiceRecognitionActivity.onLeftButtonClick(this.this$0);
            } else if (id != R.id.voice_recognition_btn_right) {
                if (id == R.id.voice_recognition_button) {
                    VoiceRecognitionActivity voiceRecognitionActivity = this.this$0;
                    // The flag is flipped before the test, so the next check sees the new state:
                    // true means the user just paused, and false means the user asked to resume.
                    VoiceRecognitionActivity.setRecognitionPaused(voiceRecognitionActivity, !VoiceRecognitionActivity.isRecognitionPaused(voiceRecognitionActivity));
                    if (VoiceRecognitionActivity.isRecognitionPaused(this.this$0)) {
                        VoiceRecognitionActivity.getVoiceButton(this.this$0).setImageResource(R.drawable.voice_recognition_start);
                        // The right button gets the theme colour only when there is recognized
                        // content to act on.
                        if (!TextUtils.isEmpty(VoiceRecognitionActivity.getContentText(this.this$0))) {
                            VoiceRecognitionActivity.getRightButton(this.this$0).setTextColor(this.this$0.getResources().getColor(R.color.main_theme_color));
                        }
                        VoiceRecognitionActivity.getWaveView(this.this$0).showWaveLoadingView(false);
                        // Cancels the delayed task that the resume path schedules 5000 ms ahead,
                        // so it cannot fire while paused.
                        VoiceRecognitionActivity.getMainHandler(this.this$0).removeCallbacks(VoiceRecognitionActivity.getDelayedTask(this.this$0));
                        VoiceRecognitionActivity.getEditText(this.this$0).setHint("");
                        VoiceRecognitionActivity.getEditText(this.this$0).setHintTextColor(this.this$0.getResources().getColor(R.color.main_theme_color));
                        // When content is present, it is copied into the edit text and the cursor
                        // is placed at the draft's length. A follow-up runnable is then posted to
                        // the main handler, so it runs after this click returns.
                        if (!TextUtils.isEmpty(VoiceRecognitionActivity.getContentText(this.this$0))) {
                            VoiceRecognitionActivity.getEditText(this.this$0).setText(VoiceRecognitionActivity.getContentText(this.this$0));
                            VoiceRecognitionActivity.getEditText(this.this$0).setSelection(this.this$0.getDraftInfo().length());
                            VoiceRecognitionActivity.getMainHandler(this.this$0).post(new VoiceRecognitionActivity$8$1(this));
                        }
                        VoiceRecognitionActivity.stopRecognition(this.this$0);
                    } else if (PermissionsChecker.getInstance().isPermissionDenied("android.permission.RECORD_AUDIO", "android:record_audio")) {
                        String[] strArr = {this.this$0.getString(R.string.permission_tips_voice_header), this.this$0.getString(R.string.permission_tips_voice_content)};
                        PermissionsChecker.getInstance().requestPermissions(this.this$0, strArr, new VoiceRecognitionActivity$8$2(this), null, new String[]{"android.permission.RECORD_AUDIO"});
                    } else if (!TextUtils.isEmpty(this.this$0.getDraftInfo()) && this.this$0.getDraftInfo().length() >= 20000) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.ai_voice_max_length);
                        VoiceRecognitionActivity voiceRecognitionActivity2 = this.this$0;
                        VoiceRecognitionActivity.setRecognitionPaused(voiceRecognitionActivity2, !VoiceRecognitionActivity.isRecognitionPaused(voiceRecognitionActivity2));
                    } else {
                        VoiceRecognitionActivity.setEditing(this.this$0, false);
                        VoiceRecognitionActivity.getVoiceButton(this.this$0).setImageResource(R.drawable.voice_recognition_pause);
                        VoiceRecognitionActivity.getRightButton(this.this$0).setTextColor(this.this$0.getResources().getColor(R.color.import_text_color));
                        VoiceRecognitionActivity.getWaveView(this.this$0).showWaveLoadingView(true);
                        // No draft means a fresh start: the builder and content are cleared and
                        // the empty edit text is centred.
                        if (TextUtils.isEmpty(this.this$0.getDraftInfo())) {
                            VoiceRecognitionActivity.getTextBuilder(this.this$0).setLength(0);
                            VoiceRecognitionActivity.setContentText(this.this$0, "");
                            VoiceRecognitionActivity.getEditText(this.this$0).setGravity(Gravity.CENTER);
                        } else {
                            // A pending restore is applied once and then cleared, so later resumes
                            // do not reset the edit text again.
                            if (VoiceRecognitionActivity.isRestoreTextPending(this.this$0)) {
                                VoiceRecognitionActivity.getEditText(this.this$0).setText(VoiceRecognitionActivity.getContentText(this.this$0));
                                VoiceRecognitionActivity.setRestoreTextPending(this.this$0, false);
                            }
                            // The builder and content are reseeded from the draft rather than
                            // kept, so they match what the draft holds at the moment of resuming.
                            VoiceRecognitionActivity.getTextBuilder(this.this$0).setLength(0);
                            VoiceRecognitionActivity.getTextBuilder(this.this$0).append(this.this$0.getDraftInfo());
                            VoiceRecognitionActivity.setContentText(this.this$0, this.this$0.getDraftInfo());
                            VoiceRecognitionActivity.getEditText(this.this$0).setGravity(Gravity.TOP);
                            VoiceRecognitionActivity.getMainHandler(this.this$0).postDelayed(VoiceRecognitionActivity.getDelayedTask(this.this$0), 5000);
                        }
                        VoiceRecognitionActivity.getEditText(this.this$0).setHint(R.string.ai_voice_listening);
                        VoiceRecognitionActivity.getEditText(this.this$0).setHintTextColor(this.this$0.getResources().getColor(R.color.main_theme_color));
                        VoiceRecognitionActivity.startRecognition(this.this$0);
                    }
                }
            } else if (VoiceRecognitionActivity.isRecognitionPaused(this.this$0) && !TextUtils.isEmpty(this.this$0.getDraftInfo())) {
                VoiceRecognitionActivity.onRightButtonClick(this.this$0);
            }
        }
    }
}
