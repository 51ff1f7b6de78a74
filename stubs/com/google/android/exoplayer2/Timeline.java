// Stand-in for ExoPlayer 2's Timeline: only named by listener signatures; the MediaPlayer behind
// the stand-in player keeps no timeline, so none is ever handed out.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
