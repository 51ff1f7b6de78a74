// Stand-in for ExoPlayer 2's TrackGroupArray: only named by listener signatures; MediaPlayer
// picks the tracks itself.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
