/*
 * Text watcher that, while the activity is recording, sets the right button's text color from the
 * draft and shows a short toast once the draft reaches the length limit. Only afterTextChanged
 * does work; the other two callbacks do nothing unless intercepted. Outside recording, every text
 * change is ignored.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class VoiceRecognitionActivity$5 implements TextWatcher {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VoiceRecognitionActivity this$0;

    public VoiceRecognitionActivity$5(VoiceRecognitionActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{this$0};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int newVersion = newInitContext.flag & 1;
            // When bit 1 of the flag is set, the interceptor has run the init body and this$0 is
            // not stored here.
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
    public void afterTextChanged(Editable s) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, s) == null) {
            // Both checks below sit inside this test, so edits made while isRecording is false
            // leave the button color and the toast untouched.
            if (VoiceRecognitionActivity.isRecording(this.this$0)) {
                // An empty draft gives the plain import_text_color, and any non-empty draft gives
                // main_theme_color.
                if (TextUtils.isEmpty(this.this$0.getDraftInfo())) {
                    VoiceRecognitionActivity.getRightButton(this.this$0).setTextColor(this.this$0.getResources().getColor(R.color.import_text_color));
                } else {
                    VoiceRecognitionActivity.getRightButton(this.this$0).setTextColor(this.this$0.getResources().getColor(R.color.main_theme_color));
                }
                // The test uses >=, so a draft of exactly 20000 characters already shows the toast
                // while 19999 does not. Each further change at or above the limit shows it again,
                // and the text itself is not cut here.
                if (this.this$0.getDraftInfo().length() >= 20000L) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.ai_voice_max_length);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Interceptable interceptable = $ic;
        // The before-change and on-change callbacks have empty bodies; only the interceptor can
        // give them behavior.
        if (interceptable == null || interceptable.invokeLIII(1048577, this, s, start, count, after) == null) {
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIII(1048578, this, s, start, before, count) == null) {
        }
    }
}
