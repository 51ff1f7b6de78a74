package com.baidu.searchbox.feed.util;

import com.baidu.searchbox.feed.tts.core.FeedTTSManager;
import com.baidu.searchbox.feed.tts.model.IFeedTTSModel;

/**
 * 导航栏与频道页查询语音播报（看听）状态的入口
 */
public class TtsController {

    private static final TtsController INSTANCE = new TtsController();

    public static TtsController getInstance() {
        return INSTANCE;
    }

    /**
     * 有频道处于播报中（含暂停）即为看听模式
     */
    public boolean isKantingOn() {
        return FeedTTSManager.getInstance().getPlayingChannelId() != null;
    }

    public boolean isPlaying() {
        IFeedTTSModel item = FeedTTSManager.getInstance().getCurrentPlayItem();
        return item != null && item.isPlaying();
    }
}
