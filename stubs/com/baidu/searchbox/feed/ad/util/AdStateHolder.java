// Stand-in for the feed framework's ad helpers (com.baidu.searchbox.feed.ad.util.AdStateHolder):
// widens a small button's touch area, handed on to the widget library's touch expander. No ad server
// serves the feed here: no item is an ad, no ad autoplays or is prefetched, requests carry no ad
// parameters, and every touch counts as a click.
package com.baidu.searchbox.feed.ad.util;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.feed.model.FeedFlowInfo;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.FeedItemData;

import com.baidu.searchbox.widget.touch.TouchAreaExpander;

import org.json.JSONObject;

public class AdStateHolder {
    public static void expandTouchArea(View view, float dp) {
        if (view != null && view.getParent() instanceof View) {
            int size = (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
            TouchAreaExpander.expandTouchArea((View) view.getParent(), view, size);
        }
    }

    public static boolean isAd(FeedItemData data) {
        return false;
    }

    public static boolean isPullAd(FeedItemData data) {
        return false;
    }

    public static boolean isAutoPlay() {
        return false;
    }

    public static boolean canPrefetch(Context context, FeedItem feed) {
        return false;
    }

    public static boolean needPreloadLanding(FeedItem feed) {
        return false;
    }

    public static boolean isValidTouch(Context context, float downX) {
        return true;
    }

    public static void onAdClick(FeedItem feed) {
    }

    public static void onAdPrefetched(FeedItemData data) {
    }

    public static void appendAdParams(JSONObject param, FeedFlowInfo flowInfo) {
    }

    public static void appendAdExtParams(JSONObject param, FeedFlowInfo flowInfo) {
    }
}
