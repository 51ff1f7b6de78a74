/*
 * Rx callback for channel events that casts each value to ChannelEvent and branches on its action
 * code. Action 0 for a channel that is both the tab controller's current channel and this page's
 * channel posts a pull-refresh event and then passes the event's feed id to the page's
 * scroll-to-TTS step. Action 1 builds a bare feed item carrying only that id and asks the TTS
 * manager to speak it.
 */
package com.baidu.searchbox.feed.tab.view;

import android.text.TextUtils;

import com.baidu.android.app.event.EventBus;
import com.baidu.searchbox.feed.event.ChannelEvent;
import com.baidu.searchbox.feed.event.PullRefreshEvent;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.factory.FeedItemFactory;
import com.baidu.searchbox.feed.tab.model.TabController;
import com.baidu.searchbox.feed.tts.core.FeedTTSManager;

import rx.functions.Action1;

/**
 * 处理频道事件的回调
 */
public class FeedBasePageView$2 implements Action1 {
    public final FeedBasePageView pageView;

    public FeedBasePageView$2(FeedBasePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void call(Object o) {
        // A value of any other type throws ClassCastException here.
        final ChannelEvent ce = (ChannelEvent) o;
        handleChannelEvent(ce);
    }

    public void handleChannelEvent(final ChannelEvent ce) {
        // Both channel-id checks must pass, so events for another tab, or for this tab while it is
        // not current, are ignored.
        if (ce.mAction == 0
                && TextUtils.equals(TabController.INSTANCE.getCurrentChannelId(), ce.channelId)
                && TextUtils.equals(pageView.mChannelId, ce.channelId)) {
            EventBus.post(new PullRefreshEvent(false, false));
            FeedBasePageView.forwardScrollToTts(pageView, ce.feedId);
        } else if (1 == ce.mAction) {
            // Only the id is set on the new item before it becomes a TTS model.
            FeedItem feed = FeedItemFactory.create();
            feed.id = ce.feedId;
            FeedTTSManager.getInstance().speak(pageView.mContext, pageView.mFeedState, feed.toTtsModel(), null);
        }
    }
}
