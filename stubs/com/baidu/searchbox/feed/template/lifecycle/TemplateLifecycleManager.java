// Stands in for the feed framework's template life cycle (com.baidu.searchbox.feed.template.lifecycle.TemplateLifecycleManager):
// the list page's start, resume, pause, stop and destroy go to each template view the list shows.
package com.baidu.searchbox.feed.template.lifecycle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.feed.base.FeedTemplate;

public class TemplateLifecycleManager {
    private interface Call {
        void on(FeedTemplate template);
    }

    private void each(RecyclerView.LayoutManager layoutManager, Call call) {
        if (layoutManager == null) {
            return;
        }
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child instanceof FeedTemplate) {
                call.on((FeedTemplate) child);
            }
        }
    }

    public void onStart(RecyclerView.LayoutManager layoutManager) {
        each(layoutManager, FeedTemplate::onViewStart);
    }

    public void onResume(RecyclerView.LayoutManager layoutManager) {
        each(layoutManager, FeedTemplate::onViewResume);
    }

    public void onPause(RecyclerView.LayoutManager layoutManager) {
        each(layoutManager, FeedTemplate::onViewPause);
    }

    public void onStop(RecyclerView.LayoutManager layoutManager) {
        each(layoutManager, FeedTemplate::onViewStop);
    }

    public void onDestroy(RecyclerView.LayoutManager layoutManager) {
        each(layoutManager, FeedTemplate::onViewDestroy);
    }
}
