// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: MediaPlayer demuxes the media itself.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
