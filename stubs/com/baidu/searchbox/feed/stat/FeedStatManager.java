// Stands in for the feed framework's display statistics (com.baidu.searchbox.feed.stat.FeedStatManager):
// a channel's shown items, sent when its page pauses; statistics reach no server here, so the ids of
// the items shown go to the log.
package com.baidu.searchbox.feed.stat;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.util.FeedLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedStatManager {
    private static final String TAG = "FeedStatManager";
    private static final Map<String, FeedStatManager> MANAGERS = new HashMap<>();

    private final String channelId;
    private RecyclerView.Adapter adapter;

    private FeedStatManager(String channelId) {
        this.channelId = channelId;
    }

    public static synchronized FeedStatManager get(String channelId) {
        FeedStatManager manager = MANAGERS.get(channelId);
        if (manager == null) {
            manager = new FeedStatManager(channelId);
            MANAGERS.put(channelId, manager);
        }
        return manager;
    }

    public void attach(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void uploadFeeds(List<FeedItem> feeds) {
        if (feeds == null) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (FeedItem feed : feeds) {
            if (feed.runtimeStatus.isDisplayed) {
                ids.append(feed.id).append(' ');
            }
        }
        FeedLog.d(TAG, channelId + " shown: " + ids);
    }

    public void release() {
        adapter = null;
        synchronized (FeedStatManager.class) {
            MANAGERS.remove(channelId);
        }
    }
}
