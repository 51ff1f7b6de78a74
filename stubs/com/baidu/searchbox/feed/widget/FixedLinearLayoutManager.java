// Stand-in for the feed framework's FixedLinearLayoutManager (com.baidu.searchbox.feed.widget): a
// LinearLayoutManager that does not predict item animations.
package com.baidu.searchbox.feed.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class FixedLinearLayoutManager extends LinearLayoutManager {
    public FixedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
