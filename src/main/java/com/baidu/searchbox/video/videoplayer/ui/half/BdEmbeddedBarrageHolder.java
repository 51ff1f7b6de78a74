/*
 * Hosts the embedded-mode playback bar: it inflates a layout into this frame holding a seek bar,
 * played-position and duration texts, a full-screen button and a barrage toggle. Seek bar
 * callbacks come back to this holder, which forwards them to the registered listener and refreshes
 * the position text. Releasing the thumb seeks the shared player through VPlayerManager. The
 * barrage on/off state is read from BarrageViewController, then shown on the toggle icon and
 * reported to the listener, so the listener must be set before the toggle is clicked or the view
 * becomes visible while a barrage exists.
 */
package com.baidu.searchbox.video.videoplayer.ui.half;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baidu.android.util.math.TimeFormatUtils;
import com.baidu.searchbox.video.videoplayer.control.BarrageViewController;
import com.baidu.searchbox.video.videoplayer.ui.full.BdThumbSeekBar;
import com.baidu.searchbox.video.videoplayer.utils.BdVideoLog;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.video.videoplayer.widget.BdTextProgressView;
import com.baidu.searchbox.videoplayer.old.R;

/**
 * 处理视频嵌入状态时的progress bar&dur&pos＆＆＆barrage 等holder
 */
public class BdEmbeddedBarrageHolder extends FrameLayout implements View.OnClickListener, BdThumbSeekBar.OnBdSeekBarChangeListener {
    public Context mContext;
    public BdThumbSeekBar seekBar;
    public BdTextProgressView progressText;
    public BdTextProgressView durationText;
    public ImageView fullButton;
    public ImageButton barrageSwitchButton;
    public OnBarrageHolderListener barrageListener;

    public BdEmbeddedBarrageHolder(Context context) {
        super(context);
        mContext = context;
        init();
    }

    //用于获取barrageSwitch的状态改变
    interface OnBarrageHolderListener extends BdThumbSeekBar.OnBdSeekBarChangeListener {
        void switchBarrage(boolean on);
    }

    private void init() {
        // Inflating with this frame as root attaches the layout's children here, so the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).cloneInContext(mContext).inflate(R.layout.bd_embedded_barrage_holder_layout, this);

        seekBar = (BdThumbSeekBar) findViewById(R.id.embedded_view_seekbar);
        seekBar.setProgressColor(getResources().getColor(R.color.danmaku_seek_bar_color));
        // This holder takes the seek bar's callbacks itself, so it can update the text and seek
        // before or after notifying the outside listener.
        seekBar.setOnSeekBarChangeListener(this);
        progressText = (BdTextProgressView) findViewById(R.id.embedded_progress_text);
        durationText = (BdTextProgressView) findViewById(R.id.embedded_duration_text);
        fullButton = (ImageView) findViewById(R.id.embedded_full_button);
        fullButton.setOnClickListener(this);
        barrageSwitchButton = (ImageButton) findViewById(R.id.embedded_barrage_switch);
        barrageSwitchButton.setOnClickListener(this);
    }

    /**
     * setBarrageSwitch calls this listener without a null check, so it has to be set before a
     * barrage toggle click or a visibility change while a barrage exists.
     */
    public void setBarrageHolderChangeListener(OnBarrageHolderListener listener) {
        this.barrageListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN and MOVE ask parents not to intercept, so a drag stays with this holder; UP and
        // CANCEL hand interception back. Returning true consumes every event, so touches never
        // reach views underneath.
        BdVideoLog.d("BdVideoSeekBarHolder", "onTouchEvent " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    public void setBarrageSwitch(boolean state) {
        // Only the icon is changed here; the state itself comes from
        // BarrageViewController.isBarrageOn, read in toggleBarrage and onVisibilityChanged.
        barrageSwitchButton.setImageResource(state ? R.drawable.barrage_on : R.drawable.barrage_off);
        barrageListener.switchBarrage(state);
    }

    private void toggleBarrage() {
        // The toggle flips the controller's reported state, not the icon, so a stale icon cannot
        // make a click set the wrong value.
        boolean barrageOn = BarrageViewController.isBarrageOn();
        barrageOn = !barrageOn;
        setBarrageSwitch(barrageOn);
    }

    /**
     * 已播放的position
     */
    public void setPosition(int position) {
        if (seekBar != null) {
            seekBar.setProgress(position);
        }

        // The hour decision depends on the seek bar's max, not on the position: with a max of
        // 5400, a position of 90 is still formatted with needHour true.
        boolean needHour = false;
        if (seekBar != null) {
            int max = (int) seekBar.getMax();
            if (max >= 3600f) {
                needHour = true;
            }
        }
        if (progressText != null) {
            String progressString = TimeFormatUtils.formatTime(position, needHour);
            // An empty result leaves the previous text showing.
            if (!TextUtils.isEmpty(progressString)) {
                progressText.setPositionText(progressString);
            }
        }
    }

    public void setDuration(int duration) {
        if (seekBar != null) {
            seekBar.setMax(duration);
        }

        if (durationText != null) {
            // The duration is always formatted with needHour false, whatever its size.
            String durationString = TimeFormatUtils.formatTime(duration, false);
            if (!TextUtils.isEmpty(durationString)) {
                durationText.setPositionText(durationString);
            }
        }
    }

    /**
     * 已缓冲的position
     */
    public void setBufferPosition(int position) {
        if (seekBar != null) {
            seekBar.setBufferingProgress(position);
        }
    }

    /**
     * Position is applied before duration, so setPosition's hour check uses the max left by the
     * previous call, or the seek bar's initial max on the first call.
     */
    public void syncPosDur(int playedProgress, int duration, int bufferPosition) {
        setPosition(playedProgress);
        setDuration(duration);
        setBufferPosition(bufferPosition);
    }

    @Override
    public void onProgressChanged(BdThumbSeekBar seekBar, int progress, boolean fromUser) {
        if (barrageListener != null) {
            barrageListener.onProgressChanged(seekBar, progress, fromUser);
        }
        // Runs for user drags and programmatic changes alike, so the position text follows the
        // thumb while dragging.
        setPosition(progress);
    }

    @Override
    public void onStartTrackingTouch(BdThumbSeekBar seekBar) {
        if (barrageListener != null) {
            barrageListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(BdThumbSeekBar seekBar) {
        if (barrageListener != null) {
            barrageListener.onStopTrackingTouch(seekBar);
        }
        // The player seeks only once the drag ends, to the bar's final progress, after the
        // listener has been told.
        VPlayerManager.getInstance().seekTo(seekBar.getProgress());
    }

    @Override
    public void onClick(View v) {
        if (v.equals(fullButton)) {
            VPlayerManager.getInstance().switchPlayMode(AbsVPlayer.PlayMode.FULL_MODE);
        } else if (v.equals(barrageSwitchButton)) {
            toggleBarrage();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Without a barrage the toggle is left alone; otherwise, whenever the view turns visible,
        // both the icon and the listener are resynced from the controller's state.
        if (!BarrageViewController.hasBarrage()) {
            return;
        }
        if (visibility == VISIBLE) {
            setBarrageSwitch(BarrageViewController.isBarrageOn());
        }
    }
}
