// Stands in for the host's prefetch engine (com.baidu.searchbox.prefetch.PrefetchManager): its web and
// video caches are absent here, so items handed to it are only logged, not fetched.
package com.baidu.searchbox.prefetch;

import android.util.Log;

import com.baidu.searchbox.prefetch.base.PrefetchItem;

import java.util.List;

public class PrefetchManager {
    private static final PrefetchManager INSTANCE = new PrefetchManager();

    public static PrefetchManager getInstance() {
        return INSTANCE;
    }

    public void prefetch(int scene, List<PrefetchItem> items) {
        Log.d("PrefetchManager", "scene " + scene + ": " + (items == null ? 0 : items.size()) + " items");
    }
}
