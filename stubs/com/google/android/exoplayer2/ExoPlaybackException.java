// Stand-in for ExoPlayer 2's ExoPlaybackException: a failure of the player, with its cause.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
