package com.baidu.searchbox.feed.tts.core;

import android.content.Context;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.tab.interaction.tts.TtsCallback;
import com.baidu.searchbox.feed.tts.model.IFeedTTSModel;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 信息流语音播报的状态：正在播报的频道、条目与播放状态（播报引擎不在本工程中）
 */
public class FeedTTSManager {
    public static final boolean DEBUG = FeedAppContext.DEBUG;

    private static volatile FeedTTSManager sInstance;

    private String mPlayingChannelId;
    private IFeedTTSModel mCurrentPlayItem;
    private int mPlayState;
    private int mFeedState;
    private final CopyOnWriteArrayList<TtsCallback> mCallbacks = new CopyOnWriteArrayList<>();
    // 云控下发的背景音、设置页发音人与冷启动下载模型配置，交给播报引擎使用
    private JSONObject mBgMusic;
    private JSONObject mSettingSpeakers;
    private JSONObject mColdDownloadModel;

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

    public void addCallback(TtsCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /**
     * 暂停播报：播报引擎不在本工程中，没有正在播报的条目
     */
    public void pause() {
    }

    /**
     * 列表的朗读状态（列表页的 mFeedState）
     */
    public void setFeedState(int state) {
        mFeedState = state;
    }

    /**
     * 列表加载了条目（0 为不再有更多）：播报引擎不在本工程中，没有待播报的队列
     */
    public void onFeedsLoaded(int rule, List<IFeedTTSModel> models) {
    }

    /**
     * 播报条的播放器没有显示：播报引擎不在本工程中
     */
    public boolean isPlayerShown() {
        return false;
    }

    /**
     * 播报一条：播报引擎不在本工程中，不播放，也不成为正在播报的条目
     */
    public void play(Context context, IFeedTTSModel model) {
    }

    public void updateBgMusic(JSONObject data) {
        mBgMusic = data;
    }

    public void updateSettingSpeakers(JSONObject data) {
        mSettingSpeakers = data;
    }

    public void updateColdDownloadModel(JSONObject data) {
        mColdDownloadModel = data;
    }
}
