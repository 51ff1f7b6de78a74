/*
 * Ends the offline retry feedback that ToolbarClickListener starts. When the short loading
 * animation finishes, the animation view is removed, the loading layout is hidden and the empty
 * view is shown again so the user can tap to retry.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;

import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;

class LoadingAnimationEndListener implements H5LoadingView.AnimationEndCallBack {

    final ToolbarClickListener listener;

    LoadingAnimationEndListener(ToolbarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd() {
        if (listener.pullHeaderActivity.getLoadingLayout() != null && listener.pullHeaderActivity.getEmptyViewOf() != null) {
            listener.pullHeaderActivity.getLoadingLayout().removeAllViews();
            listener.pullHeaderActivity.getLoadingLayout().setVisibility(View.GONE);
            listener.pullHeaderActivity.getEmptyViewOf().setVisibility(View.VISIBLE);
        }
    }
}
