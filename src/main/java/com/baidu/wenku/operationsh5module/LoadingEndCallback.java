/*
 * Runs when the short loading animation that an offline tap on the empty view starts has finished.
 * It clears and hides the loading layout, then shows the empty view again so the user can retry.
 */
package com.baidu.wenku.operationsh5module;

import android.view.View;

import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;

public class LoadingEndCallback implements H5LoadingView.AnimationEndCallBack {
    public final OperationsH5Fragment fragment;

    public LoadingEndCallback(OperationsH5Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd() {
        // Acts only while both views still exist; otherwise the animation end changes nothing.
        if (OperationsH5Fragment.getLoadingLayout(fragment) != null && OperationsH5Fragment.getEmptyStateView(fragment) != null) {
            OperationsH5Fragment.getLoadingLayout(fragment).removeAllViews();
            OperationsH5Fragment.getLoadingLayout(fragment).setVisibility(View.GONE);
            OperationsH5Fragment.getEmptyStateView(fragment).setVisibility(View.VISIBLE);
        }
    }
}
