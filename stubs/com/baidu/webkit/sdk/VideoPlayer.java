// Stand-in for the maker's browser-kernel video player base (com.baidu.webkit.sdk): the calls a
// page player takes and the listener it reports to; the kernel itself is absent.
package com.baidu.webkit.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;

public abstract class VideoPlayer {
    public interface VideoPlayerListener {
        void onPrepared();

        void onPlayed();

        void onPaused();

        void onEnded();

        void onError(int what);

        void onInfo(int what, Object extra);
    }

    protected Context mContext;
    protected VideoPlayerListener mListener;

    public VideoPlayer(Context context) {
        mContext = context;
    }

    public void setListener(VideoPlayerListener listener) {
        mListener = listener;
    }

    public abstract boolean prepareAsync();

    public abstract void play();

    public abstract void pause();

    public abstract void resume();

    public abstract void end();

    public abstract void seekTo(int msec);

    public abstract void setVideoViewHolder(FrameLayout holder);

    public abstract void setDataSource(HashMap<Integer, String> videoInfo);

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getPlayedTime();

    public abstract int getDuration();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void notify(int what, Object info);

    public abstract boolean goBackOrForground(boolean isVideoLanding);
}
