// Stand-in for the plugin host's plugin store (com.baidu.searchbox.aps.base.store): no plugin is
// installed, downloaded or offered here, so the store holds no group.
package com.baidu.searchbox.aps.base.store;

import android.content.Context;

import com.baidu.searchbox.aps.base.PluginInfo;

import java.util.HashMap;
import java.util.Map;

public class PluginInfoStore {

    public static class PluginGroup {
        public PluginInfo installed;
        public PluginInfo downloaded;
        public PluginInfo remote;
    }

    public static Map<String, PluginGroup> getPluginGroups(Context context) {
        return new HashMap<String, PluginGroup>();
    }
}
