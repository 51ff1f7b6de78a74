/*
 * Enables the confirm row and button after each edit while the custom goal input holds non-blank
 * text, and disables them otherwise.
 */
package com.baidu.wenku.mt.main.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class TargetTextWatcher implements TextWatcher {
    private final ExamSettingFragment fragment;

    public TargetTextWatcher(ExamSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes input of only spaces count as empty: "   " disables confirm, while " A "
        // enables it.
        String dataStr = ExamSettingFragment.getTargetInput(fragment).getText().toString().trim();
        // Unlike updateConfirmState, this check ignores whether the picker is visible or a preset
        // goal is selected.
        if (!TextUtils.isEmpty(ExamSettingFragment.getTargetInput(fragment).getText())
                && !TextUtils.isEmpty(dataStr)) {
            ExamSettingFragment.getConfirmLayout(fragment).setEnabled(true);
            ExamSettingFragment.getConfirmButton(fragment).setEnabled(true);
        } else {
            ExamSettingFragment.getConfirmLayout(fragment).setEnabled(false);
            ExamSettingFragment.getConfirmButton(fragment).setEnabled(false);
        }
    }
}
