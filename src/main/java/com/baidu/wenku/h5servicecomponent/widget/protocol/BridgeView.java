package com.baidu.wenku.h5servicecomponent.widget.protocol;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.wenku.base.view.widget.WKTextView;

import java.util.Map;

/**
 * H5 页面（Activity / Fragment）交给 BridgeEvent 的视图接口
 */
public interface BridgeView {

    Activity getMContext();

    WebView getWebView();

    WKTextView[] getTitleView();

    WKTextView getFortuneTextView();

    ViewGroup getLoadingView();

    View getEmptyView();

    void showErrorView();

    int getFromType();

    Map<String, Object> getArgs();

    <T> T getArg(String key, T defaultValue);

    /**
     * 重新加载当前页面
     */
    default void reload() {
        if (getWebView() != null) {
            getWebView().reload();
        }
    }
}
