// Stands in for the feed framework's reading-aloud model of an item (com.baidu.searchbox.feed.model.FeedTtsModel):
// its id and read and play states; the reading engine is absent, so nothing plays it.
package com.baidu.searchbox.feed.model;

import com.baidu.searchbox.feed.tts.model.IFeedTTSModel;

public class FeedTtsModel implements IFeedTTSModel {
    public static final int STATE_LOADING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = 5;

    private final String id;
    private int ralState;
    private int ttsState;
    private int readState;
    private boolean autoPlay;

    public FeedTtsModel(String id) {
        this.id = id;
    }

    public String getTtsId() {
        return id;
    }

    public void setReadState(int state) {
        readState = state;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getRalState() {
        return ralState;
    }

    @Override
    public int getTtsState() {
        return ttsState;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public boolean isCompleted() {
        return ttsState == STATE_COMPLETED;
    }

    @Override
    public boolean isError() {
        return ttsState == STATE_ERROR;
    }

    @Override
    public boolean isLoading() {
        return ttsState == STATE_LOADING;
    }

    @Override
    public boolean isPaused() {
        return ttsState == STATE_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return ttsState == STATE_PLAYING;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setRalState(int state) {
        ralState = state;
    }

    @Override
    public void setTtsState(int state) {
        ttsState = state;
    }
}
