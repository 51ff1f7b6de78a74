/*
 * Playback contract for a playlist of VideoEntity items shown in an ExoPlayer PlayerView, with
 * index-based playing, transport controls, volume, speed and watch listeners.
 */
package com.baidu.wenku.course.detail.video;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

public interface VideoPlayer {

	void play(int index);

	boolean isPlaying();

	boolean isPause();

	void next();

	void pause();

	void resume();

	void stop();

	void reset();

	void release();

	void addWatchListener(PlayerWatchListener watchListener);

	void removeWatchListener(PlayerWatchListener watchListener);

	int getCurrentIndex();

	void restart();

	void setVolume(float volume);
	
	void setSpeed(float speed);

	String getCurrentId();

	/**
	 * Binds the view and item list and sets the starting index.
	 */
	void attachPlaylist(PlayerView playerView, List<VideoEntity> items, int index);

}
