/*
 * Shows a small floating audio-player bubble in an Activity's content frame while an audio track
 * is loaded. show() adds at most one bubble per content frame, and each bubble binds to
 * PlaybackService as soon as it is built. It then mirrors the service's play, pause, progress and
 * next-track state through a player listener. Tapping the round progress area first slides a tool
 * strip open, which closes itself after three seconds. A second tap while the strip is open opens
 * the full player. The visibility flag and the last progress value live in WKConfig, so every
 * bubble instance shares them.
 */
package com.baidu.student.base.view.widget.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.student.R;
import com.baidu.wenku.audio.player.AudioPlayerManager;
import com.baidu.wenku.audio.player.PlayActivity;
import com.baidu.wenku.audio.player.bean.AudioTile;
import com.baidu.wenku.audio.player.presenter.protocol.OnPlayerEventListener;
import com.baidu.wenku.audio.player.presenter.protocol.PlaybackController;
import com.baidu.wenku.audio.player.presenter.protocol.PlayerEventAdapter;
import com.baidu.wenku.audio.service.PlaybackService;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.CircleImageView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.CircularProgressView;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import component.toolkit.utils.App;

public class AudioBubble extends RelativeLayout implements View.OnClickListener, EventHandler {

    public CircularProgressView mProgressView;
    public ImageView mPlay;
    public ImageView mNext;
    public ImageView mClose;

    public CircleImageView mCover;
    public ImageView mCoverStatus;
    public RelativeLayout mProgressWrap;

    public LinearLayout mStatusToolsWrap;
    /**
     * Width in pixels that the tool strip expands to, set to 200dp in init().
     */
    public int mStatusToolsWidth;
    /**
     * Adapter that lets ObjectAnimator drive the tool strip's layout width.
     */
    public ViewWrapper viewWrapper;

    /**
     * Last focus state from onWindowFocusChanged; refreshProgressUI changes nothing while this is
     * false.
     */
    public boolean hasWindowFocus;

    /**
     * Handler for the delayed auto-collapse of the tool strip; it is created on the thread that
     * builds the bubble.
     */
    public Handler mH = new Handler();

    /**
     * True while the tool strip is collapsed; it starts collapsed and changes only when an expand
     * or collapse animation ends.
     */
    public boolean isFold = true;
    /**
     * Set while an expand or collapse animation runs, so a second request during it is ignored
     * rather than overlapping.
     */
    public boolean isAnimation = false;

    public AudioBubble(Context context) {
        super(context);
        init(context);
    }

    public AudioBubble(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public AudioBubble(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    public static void show(final Activity context) {
        // TextUtils.isEmpty also treats a null id as empty, so no bubble appears when nothing is
        // loaded.
        if (TextUtils.isEmpty(AudioPlayerManager.getInstance().getPlayingAudioId())) {
            return;
        }
        final FrameLayout decorView = (FrameLayout) context.getWindow().getDecorView();

        // Deferred with post, so the content frame is looked up and changed in a later message on
        // the UI thread, not during this call.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout mContainer = (FrameLayout) decorView.findViewById(android.R.id.content);
                if (mContainer != null) {
                    // Only direct children of the content frame are checked. An existing bubble is
                    // reused and only its visibility is set from the shared flag, so repeated
                    // calls never stack bubbles.
                    for (int i = 0; i < mContainer.getChildCount(); i++) {
                        View child = mContainer.getChildAt(i);
                        if (child instanceof AudioBubble) {
                            if (!WKConfig.getInstance().showAudioBubble) {
                                child.setVisibility(GONE);
                            } else {
                                child.setVisibility(VISIBLE);
                            }
                            return;
                        }
                    }

                    AudioBubble bubble = new AudioBubble(context);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Anchors the bubble 18dp from the left edge and 70dp above the bottom of the
                    // content frame.
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    layoutParams.leftMargin = DeviceInfoUtils.dp2px(context, 18.0f);
                    layoutParams.bottomMargin = DeviceInfoUtils.dp2px(context, 70.0f);

                    bubble.setLayoutParams(layoutParams);

                    mContainer.addView(bubble);

                }
            }
        });
    }

    private void init(Context context) {
        // Inflates the layout with this view as its parent, so the findViewById calls below
        // resolve inside the bubble.
        LayoutInflater.from(context)
                .inflate(R.layout.layout_audio_bubble, this);

        mStatusToolsWrap = (LinearLayout) findViewById(R.id.audio_status_tools_wrap);
        mProgressWrap = (RelativeLayout) findViewById(R.id.audio_progress_wrap);
        mProgressView = (CircularProgressView) findViewById(R.id.audio_progress);
        mPlay = (ImageView) findViewById(R.id.audio_play);
        mNext = (ImageView) findViewById(R.id.audio_next);
        mClose = (ImageView) findViewById(R.id.audio_close);
        mCover = (CircleImageView) findViewById(R.id.audio_cover);
        mCoverStatus = (ImageView) findViewById(R.id.audio_cover_status);

        mProgressWrap.setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mClose.setOnClickListener(this);


        mStatusToolsWidth = DeviceInfoUtils.dp2px(context, 200);

        // Binds to the playback service during construction, so each new bubble starts receiving
        // player state without waiting to be attached.
        checkServiceConnection();

        // Enlarges the touch targets of the small icons by 20 on each control.
        ViewClickUtils.expandTouchArea(mPlay, 20);
        ViewClickUtils.expandTouchArea(mNext, 20);
        ViewClickUtils.expandTouchArea(mClose, 20);

        viewWrapper = new ViewWrapper(mStatusToolsWrap);
    }

    // Exposes the wrapped view's size as "width"/"height" properties for ObjectAnimator.
    private class ViewWrapper {
        public View rView;

        public ViewWrapper(View mView) {
            this.rView = mView;
        }

        /**
         * Returns the layout-params width, which may be a WRAP_CONTENT or MATCH_PARENT constant
         * rather than a measured size. ObjectAnimator uses this as the start value.
         */
        public int getWidth() {
            return rView.getLayoutParams().width;
        }

        public void setWidth(int width) {
            ViewGroup.LayoutParams layoutParams = rView.getLayoutParams();
            layoutParams.width = width;
            rView.setLayoutParams(layoutParams);
        }

        public int getHeight() {
            return rView.getLayoutParams().height;
        }

        public void setHeight(int height) {
            ViewGroup.LayoutParams layoutParams = rView.getLayoutParams();
            layoutParams.height = height;
            rView.setLayoutParams(layoutParams);
        }
    }

    private void checkServiceConnection() {
        getContext().bindService(new Intent(getContext(), PlaybackService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Handles both the first bind and any later rebind triggered by onEvent.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            try {
                // Also starts the service through the application context. A started service keeps
                // running after this view unbinds. Any failure is only logged, and the bind still
                // proceeds.
                App.getInstance().app.startService(new Intent(App.getInstance().app, PlaybackService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

            mPlayService = ((PlaybackService.PlaybackBinder) service).getService();

            // Registers the listener before reading the current state, so the UI is set up once
            // here and then kept current by callbacks.
            mPlayService.addListener(onPlayerEventListener);

            AudioTile tile = mPlayService.getPlayingAudio();
            if (tile != null) {
                if (mPlayService.isPlaying()) {
                    refreshPlayUI(tile);
                } else {
                    refreshPauseUI(tile);
                }

                // Syncs the next button only when a track exists; otherwise the inflated defaults
                // stay.
                refreshNextUI(AudioPlayerManager.getInstance().hasNext());
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPlayService = null;
        }
    };

    public PlaybackController mPlayService;

    public OnPlayerEventListener onPlayerEventListener = new PlayerEventAdapter() {

        @Override
        public void onError(String errorMsg) {
            // Passes null, so the pause UI keeps the current cover and only shows the paused
            // overlay and play icon.
            refreshPauseUI(null);
        }

        @Override
        public void onCompletion(AudioTile audio) {
            refreshPauseUI(audio);
        }

        @Override
        public void onStart(AudioTile audio) {

            // Checks whether this specific track is playing, because a start callback alone does
            // not decide between the play and pause looks.
            if (AudioPlayerManager.getInstance().isPlaying(audio.mAudioId)) {
                refreshPlayUI(audio);
            } else {
                refreshPauseUI(audio);
            }

            refreshNextUI(AudioPlayerManager.getInstance().hasNext());

        }

        @Override
        public void onPaused(AudioTile audio) {
            refreshPauseUI(audio);
        }

        @Override
        public void onStop(AudioTile audio) {
            refreshPauseUI(audio);
        }

        @Override
        public void onProgressChange(AudioTile audio, int currentPosition, int duration) {

            // Converts the position to a percentage in float. For example, 45000 of 180000 gives
            // 45000*100/180000 = 25. A zero duration yields NaN (cast to 0) or Infinity (cast to
            // Integer.MAX_VALUE), and the range check drops the latter.
            int progress = (int) ((float) currentPosition * 100 / duration);

            if (progress >= 0 && progress <= 100) {
                // Stored globally, so a bubble that gains focus later can show the latest
                // percentage without waiting for a callback.
                WKConfig.getInstance().audioProgress = progress;

                refreshProgressUI(WKConfig.getInstance().audioProgress);
            }

        }

    };

    /**
     * Requires a non-null track, since its cover URL is read directly. Unlike refreshPauseUI, it
     * updates the views on the calling thread.
     */
    final void refreshPlayUI(final AudioTile audio) {
        GlideImageLoader.getInstance()
                .loadImage(getContext(), audio.mCoverUrl, mCover, false);
        mCoverStatus.setVisibility(View.GONE);
        mPlay.setImageResource(R.drawable.audio_bubble_pause);

    }

    final void refreshPauseUI(final AudioTile audio) {
        // Posted to the UI thread, so player callbacks from any thread can call it.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (audio!=null) {
                    GlideImageLoader.getInstance()
                            .loadImage(getContext(), audio.mCoverUrl, mCover, false);
                }
                mCoverStatus.setVisibility(View.VISIBLE);
                mPlay.setImageResource(R.drawable.audio_bubble_play);
            }
        });
    }

    final void refreshNextUI(boolean hasNext) {
        if (hasNext) {
            mNext.setImageResource(R.drawable.audio_bubble_next);
            mNext.setClickable(true);
        } else {
            mNext.setImageResource(R.drawable.audio_bubble_next_unable);
            // Making it unclickable stops onClick from receiving the next-track tap when no next
            // track exists.
            mNext.setClickable(false);
        }
    }

    final void refreshProgressUI(int progress) {
        // Skipped while the window lacks focus. onWindowFocusChanged replays the stored progress
        // when focus returns.
        if (hasWindowFocus) {
            // Applies the shared visibility flag on every progress tick, so a bubble closed in one
            // screen stays hidden in another.
            if (!WKConfig.getInstance().showAudioBubble) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                mProgressView.setProgress(progress);
            }
        }
    }

    final void hideStatusTools() {
        if (isAnimation) {
            return;
        }
        // With a single target value, the animation runs from the current width read through
        // ViewWrapper.getWidth down to 0 over 200ms.
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofInt(viewWrapper, "width", 0)
                .setDuration(200);

        mObjectAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isFold = true;
                isAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel, isFold is left unchanged, so the folded state still reflects the last
                // completed animation.
                isAnimation = false;
            }

        });

        mObjectAnimator.start();

    }

    private void showStatusTools() {

        if (isAnimation) {
            return;
        }

        ObjectAnimator mObjectAnimator = ObjectAnimator.ofInt(viewWrapper, "width", mStatusToolsWidth)
                .setDuration(200);

        mObjectAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isFold = false;
                isAnimation = false;

                // Schedules the collapse three seconds after the strip is fully open.
                // onDetachedFromWindow removes the pending callback.
                mH.postDelayed(runnable, 3000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimation = false;
            }

        });

        mObjectAnimator.start();

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.audio_progress_wrap) {
            // The first tap on the progress area only expands the tools. Opening the full player
            // requires a tap while the strip is expanded.
            if (isFold) {
                showStatusTools();
            } else {

                if (AudioPlayerManager.getInstance().needStartOnline) {

                    String docId = AudioPlayerManager.getInstance().getDocId();
                    String audioId = AudioPlayerManager.getInstance().mAudioId;

                    PlayActivity.startOnline(getContext(), docId,
                            audioId);

                    // Cleared after one use, so later taps open the player with PlayActivity.start
                    // instead of restarting the online track.
                    AudioPlayerManager.getInstance().needStartOnline = false;
                } else {
                    PlayActivity.start(getContext());
                }

            }

        } else if (id == R.id.audio_play) {
            if (mPlayService != null) {
                mPlayService.playOrPause();
            }

        } else if (id == R.id.audio_next) {
            if (mPlayService != null) {
                mPlayService.next();
            }

        } else if (id == R.id.audio_close) {
            if (mPlayService != null) {
                mPlayService.close();
            }
            // Clears the shared flag, so show() and refreshProgressUI keep every bubble hidden
            // until the flag is set again elsewhere.
            WKConfig.getInstance().showAudioBubble = false;
            setVisibility(View.GONE);
        }

    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideStatusTools();
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens for event type 92; onEvent answers it by binding to the service again.
        EventDispatcher.getInstance()
                .addEventHandler(92, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.hasWindowFocus = hasWindowFocus;
        // Refreshes at once with the stored progress, so visibility and the ring catch up with
        // changes made while the window was unfocused.
        refreshProgressUI(WKConfig.getInstance().audioProgress);
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops any pending auto-collapse, so hideStatusTools never runs on a detached view.
        mH.removeCallbacks(runnable);
        // Removes the listener only while a service is connected; mPlayService is null before
        // connection and after a disconnect. The binding is released in every case.
        if (mPlayService != null) {
            mPlayService.removeListener(onPlayerEventListener);
            mPlayService = null;
        }
        try {
            getContext().unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        EventDispatcher.getInstance()
                .removeEventHandler(92, this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType() == 92) {
            // Rebinds using the same connection object, which leads to onServiceConnected
            // re-reading the player state.
            checkServiceConnection();
        }
    }

}
