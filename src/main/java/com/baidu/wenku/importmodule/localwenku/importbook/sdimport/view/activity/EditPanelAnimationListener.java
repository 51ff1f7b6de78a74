/*
 * Hides the batch-import button panel once its slide-out animation ends, so the panel stays hidden
 * after the animation; only the end callback does any work.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画监听
 */
public class EditPanelAnimationListener implements Animation.AnimationListener {
    /**
     * activity
     */
    public final ImportBooksActivity activity;

    /**
     * 构造函数
     *
     * @param activity 导入界面
     */
    public EditPanelAnimationListener(ImportBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Setting GONE here rather than before the animation starts lets the slide-out play in
        // full first.
        ImportBooksActivity.getEditButtonLayout(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 动画重复
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 动画开始
    }
}
