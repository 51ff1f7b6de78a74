/*
 * Requests music-stream audio focus on behalf of a PlaybackControl, stops or pauses it when focus
 * is lost, and resumes it when focus returns after a transient loss. Focus callbacks are re-posted
 * through mHandler, so the decision logic in handleFocusChange runs on the handler's thread.
 * pausedByFocusLoss carries state from a transient loss to the next gain. Call requestFocus before
 * playback starts; release abandons focus again.
 */
package com.baidu.wenku.course.detail.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import component.toolkit.utils.App;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

	public PlaybackControl playback;
	public AudioManager mAudioManager;
	public boolean pausedByFocusLoss;

	public AudioFocusManager(PlaybackControl playback) {
		this.playback = playback;
		mAudioManager = (AudioManager) App.getInstance().app.getSystemService(Context.AUDIO_SERVICE);
	}

	public boolean requestFocus() {
		// Gives true only when the system grants focus at once; any other result of the request
		// gives false.
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.requestAudioFocus(this,
				AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
	}

	public void abandonAudioFocus() {
		mAudioManager.abandonAudioFocus(this);
	}

	public void release() {
		abandonAudioFocus();
	}

	@Override
	public void onAudioFocusChange(int i) {
		// The focus code travels in arg1, and handleMessage reads it back from there.
		Message message = mHandler.obtainMessage();
		message.arg1 = i;
		message.sendToTarget();
	}

	/**
	 * A Handler built with no Looper argument binds to the looper of the thread that constructs
	 * this manager.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int i = msg.arg1;
			handleFocusChange(i);
		}
	};

	private void handleFocusChange(int focusChange) {
		switch (focusChange) {
			// A permanent loss leaves pausedByFocusLoss unset, so a later gain does not restart
			// playback.
			case AudioManager.AUDIOFOCUS_LOSS:
				if (isMediaActive()) {
					forceStop();
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (isMediaActive()) {
					forceStop();
					// Set only if something was actually playing or buffering, so a gain never
					// starts media the user had not started.
					pausedByFocusLoss = true;
				}
				break;
			case AudioManager.AUDIOFOCUS_GAIN:
				// Resumes only when playback is still idle: if the user restarted it during the
				// loss, toggling would pause it instead.
				if (!isMediaActive() && pausedByFocusLoss) {
					if (playback != null) {
						playback.togglePlayPause();
					}
				}
				// Cleared on every gain, so one transient loss allows at most one automatic
				// resume.
				pausedByFocusLoss = false;
				break;
			default:
				break;
		}
	}

	/**
	 * 是否有播放动作
	 */
	private boolean isMediaActive() {
		return playback != null && (playback.isBuffering() || playback.isPlaying());
	}

	private void forceStop() {
		if (playback == null) {
			return;
		}
		// Buffering is checked first, and a buffering player is stopped rather than paused.
		if (playback.isBuffering()) {
			playback.stop();
		} else if (playback.isPlaying()) {
			playback.pause();
		}
	}
}
