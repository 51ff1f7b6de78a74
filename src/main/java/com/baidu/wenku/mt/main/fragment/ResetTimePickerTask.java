/*
 * Resets the fragment's time picker; it is posted to the UI thread when a preset goal is chosen.
 */
package com.baidu.wenku.mt.main.fragment;

public class ResetTimePickerTask implements Runnable {

    private final ExamSettingFragment fragment;

    public ResetTimePickerTask(ExamSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ExamSettingFragment.getTimePicker(fragment).reset();
    }
}
