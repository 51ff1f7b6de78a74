/*
 * Forwards night-mode changes to its VoiceBarWaveView, which rereads the night state itself, so
 * the isNight argument goes unused.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import com.baidu.searchbox.skin.callback.NightModeChangeListener;

public class WaveNightModeListener implements NightModeChangeListener {
    private final VoiceBarWaveView mOwner;

    public WaveNightModeListener(VoiceBarWaveView owner) {
        mOwner = owner;
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        if (mOwner != null) {
            mOwner.updateUI();
        }
    }
}
