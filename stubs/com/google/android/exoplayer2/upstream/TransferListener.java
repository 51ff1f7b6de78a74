// Stand-in for ExoPlayer 2's TransferListener: MediaPlayer reports no transfers, so nothing calls it.
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}
