// Stand-in for ExoPlayer 2's AdaptiveTrackSelection: MediaPlayer adapts the stream itself.
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection implements TrackSelection {
    public static final class Factory implements TrackSelection.Factory {
    }
}
