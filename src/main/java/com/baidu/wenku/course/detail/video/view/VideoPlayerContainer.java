/*
 * Hosts a video player inside a view whose layout params are AppBarLayout ones. The first play
 * adds a full-size RealVideoPlayer child, and later plays reuse it through the shared
 * PlayerManager player. A watch listener on that shared player switches the container's
 * AppBarLayout scroll flags: scrolling is turned on when a video is prepared or continues, and
 * cleared when it completes. Detaching removes the listener and stops and releases the shared
 * player, but only if a player child was added. In portrait the height is forced to 16:9 of the
 * width.
 */
package com.baidu.wenku.course.detail.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.video.PlayerManager;
import com.baidu.wenku.course.detail.video.PlayerWatchListener;
import com.baidu.wenku.course.detail.video.VideoEntity;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

/**
 * 视频播放器容器
 */
public class VideoPlayerContainer extends FrameLayout {
    public Context mContext;
    /**
     * Registered on the shared player whenever a player child is added, and removed on detach.
     * Each callback only changes this view's scroll flags.
     */
    public PlayerWatchListener playWatchListener = new DefaultPlayWatchListener() {
        @Override
        public void onVideoPrepared(VideoEntity t) {
            setScrollFlag(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        }

        @Override
        public void onVideoCompleted(VideoEntity t) {
            // 清除所有滚动标记，不随AppBarLayout滚动
            setScrollFlag(0);
        }

        // Turns scrolling back on as a side effect and always lets playback continue.
        @Override
        public boolean canContinue() {
            setScrollFlag(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            return true;
        }
    };

    public VideoPlayerContainer(Context context) {
        this(context, null);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_video_player_container, this);
    }

    /**
     * If a child with id fl_real_player already exists, only the position goes to the shared
     * player and mediaList is not used, so the list already loaded is assumed. Otherwise a
     * full-size player is added, the listener is registered and playback starts from the list.
     */
    public void play(List<VideoEntity> mediaList, int position) {
        if (findViewById(R.id.fl_real_player) != null) {
            PlayerManager.getPlayer().play(position);
        } else {
            RealVideoPlayer realVideoPlayer = new RealVideoPlayer(mContext);
            realVideoPlayer.setId(R.id.fl_real_player);
            addView(realVideoPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            PlayerManager.getPlayer().addWatchListener(playWatchListener);
            realVideoPlayer.play(mediaList, position);
        }
    }

    /**
     * Unlike the two-argument overload, this never checks for an existing player. It always adds a
     * new one and hands it the fragment before playback.
     */
    public void play(Fragment fragment, List<VideoEntity> mediaList, int position) {
        RealVideoPlayer realVideoPlayer = new RealVideoPlayer(mContext);
        realVideoPlayer.setId(R.id.fl_real_player);
        realVideoPlayer.setMFragment(fragment);
        addView(realVideoPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        PlayerManager.getPlayer().addWatchListener(playWatchListener);
        realVideoPlayer.play(mediaList, position);
    }

    /**
     * Searches the whole activity content view, not just this container, for a view with the
     * player id. Nothing happens when the context is not an Activity or no such view is found.
     */
    public void changeToPor() {
        if (mContext instanceof Activity) {
            ViewGroup content = ((Activity) mContext).findViewById(android.R.id.content);
            RealVideoPlayer realVideoPlayer = content.findViewById(R.id.fl_real_player);
            if (realVideoPlayer != null) {
                realVideoPlayer.changePor();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A container that never added a player leaves the shared player untouched on detach.
        if (findViewById(R.id.fl_real_player) != null) {
            PlayerManager.getPlayer().removeWatchListener(playWatchListener);
            PlayerManager.getPlayer().stop();
            PlayerManager.getPlayer().release();
        }
    }

    /**
     * Passing 0 clears all flags. If the layout params are not AppBarLayout.LayoutParams, or are
     * null, the cast or call throws. The exception is only printed and the flags stay as they
     * were.
     */
    public void setScrollFlag(int scrollFlags) {
        try {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) this.getLayoutParams();
            params.setScrollFlags(scrollFlags);
            this.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In portrait the height is exactly width * 9 / 16 in integer math, whatever the parent
        // asks: width 1080 gives 9720 / 16 = 607. In landscape the parent's specs pass through
        // unchanged.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
