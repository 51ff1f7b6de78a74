/*
 * Finishes the hosting activity once the fragment's shrink-to-corner close animation ends, after
 * the parent listener's own end handling has run.
 */
package com.baidu.wenku.mt.main.fragment;

import android.animation.Animator;

public class CloseAnimatorListener extends ExamSettingCloseAnimatorListener {

    private final ExamSettingFragment fragment;

    public CloseAnimatorListener(ExamSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
            // Zero resources suppress the default activity exit transition, so the scale animation
            // is the only visible close effect.
            fragment.getActivity().overridePendingTransition(0, 0);
        }
    }
}
