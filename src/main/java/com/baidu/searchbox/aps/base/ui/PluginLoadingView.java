package com.baidu.searchbox.aps.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.searchbox.aps.base.utils.ResourceUtils;

/**
 * The loading view of the plugin pages, shown while a plugin is being fetched.
 */
public class PluginLoadingView extends FrameLayout {

    public PluginLoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("aps_center_plugin_loading_layout"), this, true);
    }
}
