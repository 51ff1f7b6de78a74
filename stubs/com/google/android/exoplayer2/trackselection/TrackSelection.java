// Stand-in for ExoPlayer 2's TrackSelection: MediaPlayer picks the tracks itself, so the
// selection only carries its factory type.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
