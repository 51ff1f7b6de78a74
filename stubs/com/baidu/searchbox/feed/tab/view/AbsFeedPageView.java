// Stands in for the feed framework's channel page base (com.baidu.searchbox.feed.tab.view.AbsFeedPageView):
// it takes a channel fragment's page calls (IPagerViewImpl) and hands them on in the forms its list
// pages write them: init and createView with the fragment's activity, callbacks as extra objects, the
// feed state as a state change. Calls a page does not take do nothing.
package com.baidu.searchbox.feed.tab.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.searchbox.feed.widget.feedflow.IPagerViewImpl;

public abstract class AbsFeedPageView implements IPagerViewImpl {

    public abstract boolean initPage(Activity activity, String packageName, String className, Bundle bundle);

    public abstract View createView(Activity activity, Bundle bundle);

    public abstract void putExtraObject(String key, Object value);

    public abstract Object getExtraObject(String key);

    public abstract void onFeedStateChanged(int state, String... args);

    public void onChannelSwitched(String channelId) {
    }

    public void onScrollStateChange(int state) {
    }

    @Override
    public boolean init(Context context, String bundleId, String compName, Bundle args) {
        return initPage((Activity) context, bundleId, compName, args);
    }

    @Override
    public View createView(Context context, Bundle bundle) {
        return createView((Activity) context, bundle);
    }

    @Override
    public Object getCallback(String key) {
        return getExtraObject(key);
    }

    @Override
    public void setCallback(String key, Object callback) {
        putExtraObject(key, callback);
    }

    @Override
    public void setFeedState(int state, String... params) {
        onFeedStateChanged(state, params);
    }

    @Override
    public void onPageSelected(String source) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void performTTSPlayAction(String... params) {
    }
}
