package com.baidu.searchbox.feed.tab.view;

/**
 * The list page of a plain channel tab: the feed list of {@link FeedBasePageView}, without reading aloud.
 */
public class FeedTabPageView extends FeedBasePageView {

    @Override
    public boolean isSupportTTS() {
        return false;
    }
}
