/*
 * Starts the fragment's keyboard popup on every global layout pass of the activity window,
 * skipping the call while the activity is finishing or already destroyed.
 */
package com.baidu.wenku.mt.main.fragment;

import android.app.Activity;
import android.view.ViewTreeObserver;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ExamSettingFragment fragment;

    public GlobalLayoutListener(ExamSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        Activity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ExamSettingFragment.getLoader(fragment).start();
        }
    }
}
