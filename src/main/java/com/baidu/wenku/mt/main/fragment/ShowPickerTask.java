/*
 * Shows the fragment's time picker; it is posted to the UI thread when a saved custom setting is
 * restored.
 */
package com.baidu.wenku.mt.main.fragment;

public class ShowPickerTask implements Runnable {

    private final ExamSettingFragment fragment;

    public ShowPickerTask(ExamSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ExamSettingFragment.getTimePicker(fragment).show();
    }
}
