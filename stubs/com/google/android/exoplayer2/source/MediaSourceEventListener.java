// Stand-in for ExoPlayer 2's MediaSourceEventListener: MediaPlayer reports no load events, so
// nothing calls it.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
