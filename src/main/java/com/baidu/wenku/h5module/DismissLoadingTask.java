/*
 * Runnable posted by dismissLoadingView so that H5Tools removes the loading view from its
 * container on the UI thread, letting callers on any thread request the dismissal.
 */
package com.baidu.wenku.h5module;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.h5servicecomponent.tools.H5Tools;

class DismissLoadingTask implements Runnable {
    private final H5PayController controller;
    private final ViewGroup loadingContainer;
    private final View loadingView;

    DismissLoadingTask(H5PayController controller, ViewGroup loadingContainer, View loadingView) {
        this.controller = controller;
        this.loadingContainer = loadingContainer;
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        H5Tools.getInstance().dismissLoading(loadingContainer, loadingView);
    }
}
