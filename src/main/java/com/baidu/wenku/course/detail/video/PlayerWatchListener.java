/*
 * Callbacks a VideoPlayer sends to observers registered with addWatchListener: readiness, prepare,
 * start, progress, buffering, errors, state changes, completion and switches between playlist
 * items.
 */
package com.baidu.wenku.course.detail.video;

public interface PlayerWatchListener {

	void onPlayerReady(VideoEntity entity);

	boolean canContinue();

	void onProgressUpdate(VideoEntity entity, long mCurrentDuration);

	void onPlayProgress(VideoEntity entity, long currentPosition, long duration, float percent, int currentPlayIndex);

	/**
	 * Gets both the video being left and the one being switched to.
	 */
	void onVideoChanged(VideoEntity oldEntity, VideoEntity newEntity);

	void onVideoPrepared(VideoEntity entity);

	void onVideoCompleted(VideoEntity entity);

	void onStateChanged(int not_started);

	void onPlayStart();

	void onError();

	void onBuffering();

}
