// Stands in for the feed framework's floating operation actions (com.baidu.searchbox.feed.widget.floating):
// the operation server and its statistics are absent, so reports go to the log and a closed view is
// only removed from its parent.
package com.baidu.searchbox.feed.widget.floating.action;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class FloatingOpActions {
    public static void report(String type, String value) {
        Log.d("FloatingOpActions", type + " " + value);
    }

    public static void handleViewClosed(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void handleClosed() {
        Log.d("FloatingOpActions", "closed");
    }
}
