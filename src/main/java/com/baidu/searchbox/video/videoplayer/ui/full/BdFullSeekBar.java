/*
 * A full-screen playback control row made of a clarity button, a thumb seek bar and text views for
 * position and duration. refreshPositionAndDuration pulls position, buffering position and
 * duration from the current VPlayerManager player and pushes them into the seek bar and labels.
 * Seek bar changes update the position label and are forwarded to an optional
 * IVideoSeekBarListener, while the clarity button opens the full view's clarity list.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.android.util.math.TimeFormatUtils;
import com.baidu.searchbox.player.interfaces.IVideoSeekBarListener;
import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.video.videoplayer.widget.BdTextProgressView;
import com.baidu.searchbox.videoplayer.old.R;

public class BdFullSeekBar extends FrameLayout implements View.OnClickListener, BdThumbSeekBar.OnBdSeekBarChangeListener {
    /**
     * Optional, and every forward checks it for null.
     */
    public IVideoSeekBarListener seekBarListener;
    public Button clarityButton;
    public Context mContext;
    public BdThumbSeekBar seekBar;
    public BdTextProgressView progressText;
    public BdTextProgressView durationText;

    public BdFullSeekBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public BdFullSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.bd_full_seekbar_holder, this);
        clarityButton = (Button) findViewById(R.id.main_video_clarity);
        clarityButton.setTextColor(getResources().getColorStateList(R.color.clarity_button_selector));
        clarityButton.setOnClickListener(this);
        progressText = (BdTextProgressView) findViewById(R.id.main_progress_text);
        durationText = (BdTextProgressView) findViewById(R.id.main_duration_text);
        seekBar = (BdThumbSeekBar) findViewById(R.id.main_view_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setSeekBarHolderListener(IVideoSeekBarListener listener) {
        seekBarListener = listener;
    }

    /**
     * Position and buffering update only while playing, but duration updates on every call, so a
     * paused player still gets its max refreshed. An advance of exactly one over the bar's
     * progress, such as progress 41 and player position 42, is reported to the listener as normal
     * forward progress before the bar moves.
     */
    public void refreshPositionAndDuration() {
        if (VPlayerManager.getPlayer().isPlaying()) {
            if (VPlayerManager.getPlayer().getPosition() - seekBar.getProgress() == 1 && seekBarListener != null) {
                seekBarListener.onProgressForward();
            }
            setPosition(VPlayerManager.getPlayer().getPosition());
            setBufferingPosition(VPlayerManager.getPlayer().getBufferingPosition());
        }
        setDuration(VPlayerManager.getPlayer().getDuration());
    }

    public void setPosition(int currentTime) {
        if (seekBar != null) {
            seekBar.setProgress(currentTime);
        }
        // When the seek bar's max (the duration set by setDuration) is 3600 or more, the formatter
        // receives true, while setDuration itself always passes false. An empty formatted string
        // leaves the label unchanged.
        String position = TimeFormatUtils.formatTime(currentTime, seekBar != null && seekBar.getMax() >= 3600.0f);
        if (progressText != null && !TextUtils.isEmpty(position)) {
            progressText.setPositionText(position);
        }
    }

    /**
     * Clamps to the range 0 to max, with no null check on seekBar. With max 300, -5 becomes 0, 320
     * becomes 300 and 120 stays 120.
     */
    public int limitPosition(int position) {
        if (position < 0) {
            return 0;
        }
        if (position > seekBar.getMax()) {
            return (int) seekBar.getMax();
        }
        return position;
    }

    public int getSeekBarMax() {
        if (seekBar != null) {
            return (int) seekBar.getMax();
        }
        // -1 signals that the seek bar view was not found.
        return -1;
    }

    public void setBufferingPosition(int currentTime) {
        if (seekBar != null) {
            seekBar.setBufferingProgress(currentTime);
        }
    }

    public void setDuration(int duration) {
        if (seekBar != null) {
            seekBar.setMax((float) duration);
        }
        if (durationText != null) {
            String durationTime = TimeFormatUtils.formatTime(duration, false);
            if (!TextUtils.isEmpty(durationTime)) {
                durationText.setPositionText(durationTime);
            }
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.main_video_clarity) {
            // Makes the full view's controls visible before toggling the clarity list.
            VPlayerManager.getPlayerHost().getFullViewImpl().toggleVisibility(0);
            VPlayerManager.getPlayerHost().getFullViewImpl().toggleClarityList();
        }
    }

    public void onProgressChanged(BdThumbSeekBar thumbSeekBar, int progress, boolean fromuser) {
        setPosition(progress);
        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(thumbSeekBar, progress, fromuser);
        }
    }

    public void onStartTrackingTouch(BdThumbSeekBar thumbSeekBar) {
        if (seekBarListener != null) {
            seekBarListener.onStartTrackingTouch(thumbSeekBar);
        }
    }

    public void onStopTrackingTouch(BdThumbSeekBar thumbSeekBar) {
        // Logs a stat event tagged with the player's stat source before forwarding the end of the
        // drag.
        PanelCallback.onStatEvent(VPlayerManager.getPlayer().getPlayerInfo().getStatSource(), "102", "");
        if (seekBarListener != null) {
            seekBarListener.onStopTrackingTouch(thumbSeekBar);
        }
    }

    public void setClarityEnable(boolean enable) {
        clarityButton.setEnabled(enable);
    }

    public void updateClarityText(String name) {
        clarityButton.setText(name);
    }
}
