package com.baidu.searchbox.aps.invoker;

import android.content.Intent;

import com.baidu.searchbox.aps.invoker.helper.PluginInvokerHelper;
import com.baidu.searchbox.aps.invoker.helper.PluginInvokerHelper.PluginExtraCallback;

/**
 * Hands the invoker helper's calls for the host to the invoke activity's own hooks.
 */
class PluginInvokeHandler implements PluginInvokerHelper.HostTarget {

    private final PluginInvokeActivity activity;

    PluginInvokeHandler(PluginInvokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseExtra(Intent intent, PluginExtraCallback callback) {
        activity.parseExtraInHost(intent, callback);
    }

    @Override
    public Object[] parseExtra(Intent intent) {
        return activity.parseExtraInHost(intent);
    }

    @Override
    public boolean handleAction(Intent intent, PluginExtraCallback callback, Object[] parseResultArray) {
        return activity.handleActionInHost(intent, callback, parseResultArray);
    }
}
