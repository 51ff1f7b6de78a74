/*
 * Retries loading the exam settings through the fragment's presenter when the error view is
 * tapped, and does nothing if no presenter exists yet.
 */
package com.baidu.wenku.mt.main.fragment;

import android.view.View;

public class ErrorViewClickListener implements View.OnClickListener {
    private final ExamSettingFragment fragment;

    public ErrorViewClickListener(ExamSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ExamSettingFragment.getPresenter(fragment) != null) {
            ExamSettingFragment.getPresenter(fragment).loadExamSettings();
        }
    }
}
