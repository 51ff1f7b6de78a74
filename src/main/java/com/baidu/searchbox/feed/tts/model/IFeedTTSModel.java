/*
 * Contract for a feed item's speech playback model: an id, an auto-play flag, two int states (RAL
 * and TTS) and boolean state queries.
 */
package com.baidu.searchbox.feed.tts.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IFeedTTSModel {

    @Retention(RetentionPolicy.SOURCE)
    public @interface RALState {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TTSState {
    }

    String getId();

    int getRalState();

    int getTtsState();

    boolean isAutoPlay();

    boolean isCompleted();

    boolean isError();

    boolean isLoading();

    boolean isPaused();

    boolean isPlaying();

    void setAutoPlay(boolean autoPlay);

    void setRalState(int state);

    void setTtsState(int state);
}
