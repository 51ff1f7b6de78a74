package com.baidu.searchbox.feed.tts.core;

import com.baidu.searchbox.feed.tts.model.IFeedTTSModel;

/**
 * 信息流语音播报的状态：正在播报的频道、条目与播放状态（播报引擎不在本工程中）
 */
public class FeedTTSManager {

    private static volatile FeedTTSManager sInstance;

    private String mPlayingChannelId;
    private IFeedTTSModel mCurrentPlayItem;
    private int mPlayState;

    private FeedTTSManager() {
    }

    public static FeedTTSManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedTTSManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedTTSManager();
                }
            }
        }
        return sInstance;
    }

    public String getPlayingChannelId() {
        return mPlayingChannelId;
    }

    public IFeedTTSModel getCurrentPlayItem() {
        return mCurrentPlayItem;
    }

    public int getPlayState() {
        return mPlayState;
    }
}
