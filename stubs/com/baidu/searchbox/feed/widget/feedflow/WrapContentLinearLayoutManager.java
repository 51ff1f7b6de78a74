// Stands in for the feed framework's list layout manager (com.baidu.searchbox.feed.widget.feedflow):
// a vertical LinearLayoutManager that survives a layout pass racing a change of the list (the
// RecyclerView's index check) by dropping that pass, as the framework's does.
package com.baidu.searchbox.feed.widget.feedflow;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("WrapContentLLM", "layout dropped: " + e.getMessage());
        }
    }
}
