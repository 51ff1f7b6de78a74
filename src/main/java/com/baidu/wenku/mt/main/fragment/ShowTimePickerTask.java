/*
 * Shows the fragment's time picker; it is posted to the UI thread when the custom goal option is
 * chosen.
 */
package com.baidu.wenku.mt.main.fragment;

public class ShowTimePickerTask implements Runnable {
    private final ExamSettingFragment fragment;

    public ShowTimePickerTask(ExamSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ExamSettingFragment.getTimePicker(fragment).show();
    }
}
