/*
 * Receives a tab-list broadcast and hands its "data" string extra, or null if absent, to the
 * listener.
 */
package com.baidu.searchbox.feed.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.searchbox.feed.FeedAppContext;

/**
 * Tab列表下发广播
 */

public class TabListUpdateReceiver extends BroadcastReceiver {
    public static boolean DEBUG = FeedAppContext.DEBUG;

    /**
     * Must be set before a broadcast arrives; onReceive calls it without a null check.
     */
    public OnTabListUpdateListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("data");
        mListener.onTabListUpdate(data);

        if (DEBUG) {
            Log.d("TabListRefreshReceiver", "TabListRefreshReceiver#onReceive: " + data);
        }
    }

    public interface OnTabListUpdateListener {
        void onTabListUpdate(String data);
    }
}
