// Stand-in for the feed framework's template delegate (com.baidu.searchbox.feed.template.FeedTemplateImplBase):
// what a feed template view hands on to it: the bound item, its channel, the child click listener,
// the bottom divider; font size and night mode changes need nothing more of it.
package com.baidu.searchbox.feed.template;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.feed.base.FeedTemplate;
import com.baidu.searchbox.feed.model.FeedItem;

import java.util.Map;

public class FeedTemplateImplBase {
    public Context mContext;
    public String mChannelId;
    public FeedItem mFeedModel;
    public View mBottomDivider;
    public FeedTemplate.OnChildViewClickListener mChildViewClickListener;
    public Object mClickTag;
    public boolean mDataPrepared;

    public FeedTemplateImplBase(Context context) {
        mContext = context;
    }

    /** The config a template applies after each update; a plain config changes nothing. */
    public static class FeedTemplateConfig<T> {
    }

    public void initBaseViews(View root, View.OnClickListener clickListener) {
    }

    public void setOnChildViewClickListener(FeedTemplate.OnChildViewClickListener listener) {
        mChildViewClickListener = listener;
    }

    public void update(FeedItem model, Map<String, Object> extraData) {
        mFeedModel = model;
        mClickTag = model;
    }

    public void applyConfig(FeedItem model, View template, FeedTemplateConfig config) {
    }

    public FeedItem getFeedModel() {
        return mFeedModel;
    }

    public String getMonitorTag() {
        return mFeedModel == null ? "" : mFeedModel.id;
    }

    public void hideBottomDivider(boolean hide) {
        if (mBottomDivider != null) {
            mBottomDivider.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public void updateRefreshTime() {
    }

    public void applyFontSize() {
    }

    public void applyFeedNightMode() {
    }

    public void onFontSizeChanged(int fontSize) {
    }

    public void onFeedNightModeChanged(boolean isNightMode) {
    }

    /** An item click is the list engine's (absent); the app's templates set their own listener. */
    public void onClick(View v) {
    }
}
