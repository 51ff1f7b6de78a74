/*
 * Tells the nested scroll helper which view scrolls inside the search layout. It returns the
 * controller's web view.
 */
package com.baidu.wenku.h5module.search;

import android.view.View;

import com.baidu.wenku.findanswer.main.widget.ScrollHelper;

public class ScrollTargetProvider implements ScrollHelper.ViewProvider {

    public final SearchTabController controller;

    public ScrollTargetProvider(SearchTabController controller) {
        this.controller = controller;
    }

    /**
     * The controller field is read on every call, so a reassigned mWebView is picked up without
     * re-registering the provider.
     */
    @Override
    public View getScrollableView() {
        return controller.mWebView;
    }
}
