// Stand-in for ExoPlayer 2's ExtractorsFactory: MediaPlayer demuxes the media itself.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
