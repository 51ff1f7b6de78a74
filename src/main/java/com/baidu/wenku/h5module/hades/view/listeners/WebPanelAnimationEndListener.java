/*
 * Turns a loading view's animation-end callback into a call to HadesWebPanel.handleAnimationEnd,
 * passing along the view and container captured at construction.
 */
package com.baidu.wenku.h5module.hades.view.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;

public final class WebPanelAnimationEndListener implements H5LoadingView.AnimationEndCallBack {
    private final View view;
    private final ViewGroup container;

    public WebPanelAnimationEndListener(View view, ViewGroup container) {
        this.view = view;
        this.container = container;
    }

    @Override // com.baidu.wenku.h5servicecomponent.widget.H5LoadingView.AnimationEndCallBack
    public final void onAnimationEnd() {
        HadesWebPanel.handleAnimationEnd(this.view, this.container);
    }
}
