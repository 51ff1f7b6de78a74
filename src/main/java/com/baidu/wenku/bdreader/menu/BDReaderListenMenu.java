/*
 * Inflates the reader's read-aloud control bar and connects its play/pause button, settings button
 * and speed and volume sliders to BDReaderMenuManager. init loads the saved speed and the current
 * music-stream volume into the sliders before it attaches listeners. Clicks toggle the pause state
 * or open the speed panel, and slider changes are passed to the manager. Two fields are shared
 * state: isPause picks the play or pause icon in every method that draws it, and
 * isListenSpeedBarShow decides whether showSpeedBar slides the panel in or out. The slide uses
 * three animators that run together and are reversed together if the user flips direction
 * mid-animation.
 */
package com.baidu.wenku.bdreader.menu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

/**
 * 听书
 */
public class BDReaderListenMenu extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ImageView setting, status;
    public SeekBar speedBar, voiceBar;
    public RelativeLayout speedContainer;
    public WKTextView speedTitle, voiceTitle;
    public ImageView ivSlow, ivFast, ivLow, ivHigh;
    /**
     * Set true when a show animation starts and false when a hide animation starts, so it changes
     * at the start of a slide, not at the end.
     */
    public boolean isListenSpeedBarShow = false;
    /**
     * The three animators are kept in fields so that a later showSpeedBar call can reverse them
     * while they are still running.
     */
    public ObjectAnimator listenSpeedRlAnimator;
    public ObjectAnimator listenSpeedAnimator;
    public ObjectAnimator listenExitAnimator;

    /**
     * Milliseconds, used by all three slide animators.
     */
    public static final int ANIMATION_DURATION = 350;

    /**
     * 朗读是否处于暂停状态
     */
    public boolean isPause = false;

    public BDReaderListenMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BDReaderListenMenu(Context context) {
        super(context);
        init(context);
    }

    public BDReaderListenMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Takes the child views from the inflated layout, fills both sliders with their starting
     * values, and only then registers this class as click and seek listener.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_menu_listen, this);

        status = (ImageView) findViewById(R.id.listen_status);
        setting = (ImageView) findViewById(R.id.listen_setting);
        speedContainer = (RelativeLayout) findViewById(R.id.speed_ll);
        speedTitle = (WKTextView) findViewById(R.id.speed_title);
        ivSlow = (ImageView) findViewById(R.id.iv_speed_slow);
        ivFast = (ImageView) findViewById(R.id.iv_speed_fast);
        speedBar = (SeekBar) findViewById(R.id.sb_speed);
        voiceTitle = (WKTextView) findViewById(R.id.voice_title);
        ivLow = (ImageView) findViewById(R.id.iv_voice_low);
        ivHigh = (ImageView) findViewById(R.id.iv_voice_high);
        voiceBar = (SeekBar) findViewById(R.id.sb_voice);

        // Restores the saved speed, or 5 if none was stored. The bar's range comes from the
        // layout, and SeekBar clamps the stored value into that range.
        int speed = SharedPreferenceCache.getInstance(context).getInt("speech_speed", 5);
        speedBar.setProgress(speed);

        // The volume bar mirrors the music stream: for example, a max of 15 and a current level of
        // 7 give a 0..15 bar set at 7. If the service is unavailable, the bar keeps its layout
        // range.
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            voiceBar.setMax(maxVolume);
            voiceBar.setProgress(currentVolume);
        }

        // Listeners are attached after both initial setProgress calls, so those values are not
        // echoed back to the manager as volume or speed changes.
        status.setOnClickListener(this);
        setting.setOnClickListener(this);
        speedBar.setOnSeekBarChangeListener(this);
        voiceBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 设置日夜间模式
     */
    public void setNightModel(boolean isNightModel) {
        // The status icon follows isPause, so changing the theme keeps the current play or pause
        // look.
        if (isNightModel) {
            status.setImageResource(isPause ? R.drawable.listen_play_night_selector : R.drawable.listen_pause_night_selector);
            setting.setImageResource(R.drawable.listen_setting_night_selector);
            speedContainer.setBackgroundResource(R.color.speed_container_night);
            speedTitle.setTextColor(Color.parseColor("#83868a"));
            ivSlow.setImageResource(R.drawable.speech_speed_slow_night);
            ivFast.setImageResource(R.drawable.speech_speed_fast_night);
            // The bounds are saved before the progress drawable is swapped and then set on the new
            // drawable, which would otherwise start with empty bounds until the next layout pass.
            Rect rect = speedBar.getProgressDrawable().getBounds();
            speedBar.setThumb(this.getResources().getDrawable(R.drawable.bdreader_brightness_slider_night));
            speedBar.setThumbOffset(-1);
            speedBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.bdreader_progress_drawable_black));
            speedBar.getProgressDrawable().setBounds(rect);
            voiceTitle.setTextColor(Color.parseColor("#83868a"));
            ivLow.setImageResource(R.drawable.speech_volume_low_night);
            ivHigh.setImageResource(R.drawable.speech_volume_high_night);
            Rect rectV = voiceBar.getProgressDrawable().getBounds();
            voiceBar.setThumb(this.getResources().getDrawable(R.drawable.bdreader_brightness_slider_night));
            voiceBar.setThumbOffset(-1);
            voiceBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.bdreader_progress_drawable_black));
            voiceBar.getProgressDrawable().setBounds(rectV);
        } else {
            status.setImageResource(isPause ? R.drawable.listen_play_day_selector : R.drawable.listen_pause_day_selector);
            setting.setImageResource(R.drawable.listen_setting_day_selector);
            speedContainer.setBackgroundResource(R.color.color_f1f1f1);
            speedTitle.setTextColor(Color.parseColor("#777777"));
            ivSlow.setImageResource(R.drawable.speech_speed_slow_day);
            ivFast.setImageResource(R.drawable.speech_speed_fast_day);
            Rect rect = speedBar.getProgressDrawable().getBounds();
            speedBar.setThumb(this.getResources().getDrawable(R.drawable.bdreader_brightness_slider_day));
            speedBar.setThumbOffset(-1);
            speedBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.bdreader_progress_drawable));
            speedBar.getProgressDrawable().setBounds(rect);
            voiceTitle.setTextColor(Color.parseColor("#777777"));
            ivLow.setImageResource(R.drawable.speech_volume_low_day);
            ivHigh.setImageResource(R.drawable.speech_volume_high_day);
            Rect rectV = voiceBar.getProgressDrawable().getBounds();
            voiceBar.setThumb(this.getResources().getDrawable(R.drawable.bdreader_brightness_slider_day));
            voiceBar.setThumbOffset(-1);
            voiceBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.bdreader_progress_drawable));
            voiceBar.getProgressDrawable().setBounds(rectV);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons ignore a click when a book-loading listener is registered and its
        // isLoaded() returns true, or when ViewClickUtils.isWithinInterval(500) flags the click as
        // too soon after the last one.
        if (id == R.id.listen_status) {
            if (LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null && LayoutFacade.getInstance().getUiListeners().bookLoadingListener.isLoaded()) {
                return;
            }
            if (ViewClickUtils.isWithinInterval(500)) {
                return;
            }
            // The local flag flips first, then the manager gets the new value and the icon is
            // redrawn: a paused reader shows the play icon and a playing one shows the pause icon.
            isPause = !isPause;
            BDReaderMenuManager.getInstance().toPauseListen(isPause);

            if (ReaderFlags.isNightMode) {
                status.setImageResource(isPause ? R.drawable.listen_play_night_selector : R.drawable.listen_pause_night_selector);
            } else {
                status.setImageResource(isPause ? R.drawable.listen_play_day_selector : R.drawable.listen_pause_day_selector);
            }
        } else if (id == R.id.listen_setting) {
            if (LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null && LayoutFacade.getInstance().getUiListeners().bookLoadingListener.isLoaded()) {
                return;
            }
            if (ViewClickUtils.isWithinInterval(500)) {
                return;
            }
            // The setting button only ever opens the panel; within this class, setSpeecable is
            // what closes it.
            showSpeedBar(true);
        }
    }

    /**
     * Resets to the playing state (isPause false, pause icon) in the current theme. When speech is
     * not possible it also slides the speed panel out, which does nothing if the panel is not
     * marked as shown.
     */
    public void setSpeecable(boolean canSpeech) {
        isPause = false;
        if (ReaderFlags.isNightMode) {
            status.setImageResource(R.drawable.listen_pause_night_selector);
        } else {
            status.setImageResource(R.drawable.listen_pause_day_selector);
        }
        if (!canSpeech) {
            showSpeedBar(false);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Volume is applied on every progress step, including during a drag and on any later
        // programmatic setProgress. Speed waits for the finger to lift in onStopTrackingTouch.
        if (seekBar == voiceBar) {
            BDReaderMenuManager.getInstance().toChangeSpeechVolume(getContext(), seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Speed is sent once per drag, using the final progress.
        if (seekBar == speedBar) {
            BDReaderMenuManager.getInstance().toChangeSpeechSpeed(getContext(), seekBar.getProgress());
        }
    }

    public boolean isListenSpeedBarShow() {
        return isListenSpeedBarShow;
    }

    /**
     * Slides the panel in when canshow is true and out when it is false; a request that matches
     * the current state does nothing. On show, setting and status move right by their width plus
     * 21 dp while the panel rises from its own height to 0. For example, a 40 px button at density
     * 3 moves 40 + 63 = 103 px. Hide plays the same moves backwards.
     */
    public void showSpeedBar(boolean canshow) {
        if (speedContainer != null) {
            if (canshow) {
                if (!isListenSpeedBarShow) {
                    // The panel is made visible before it animates; it is never set GONE here,
                    // because hiding only shifts it down by its own height.
                    if (speedContainer.getVisibility() == View.GONE) {
                        speedContainer.setVisibility(View.VISIBLE);
                    }

                    // If all three animators from the previous call are still running, reversing
                    // them sends each view back from its current position instead of jumping to a
                    // fresh start value, and the flag is flipped to match.
                    if (null != listenSpeedRlAnimator && listenSpeedRlAnimator.isRunning()
                            && null != listenExitAnimator && listenExitAnimator.isRunning()
                            && null != listenSpeedAnimator && listenSpeedAnimator.isRunning()) {
                        listenExitAnimator.reverse();
                        listenSpeedAnimator.reverse();
                        listenSpeedRlAnimator.reverse();
                        isListenSpeedBarShow = true;
                        return;
                    }

                    // Sizes are read at call time, so before the first layout they are 0 and only
                    // the 21 dp shift applies.
                    listenSpeedAnimator = ObjectAnimator.ofFloat(setting, "translationX", 0, setting.getWidth() + DeviceInfoUtils.dp2px(getContext(), 21));
                    listenExitAnimator = ObjectAnimator.ofFloat(status, "translationX", 0, status.getWidth() + DeviceInfoUtils.dp2px(getContext(), 21));
                    listenSpeedRlAnimator = ObjectAnimator.ofFloat(speedContainer, "translationY", speedContainer.getHeight(), 0);

                    isListenSpeedBarShow = true;
                    listenSpeedAnimator.setDuration(ANIMATION_DURATION);
                    listenSpeedAnimator.start();
                    listenExitAnimator.setDuration(ANIMATION_DURATION);
                    listenExitAnimator.start();
                    listenSpeedRlAnimator.setDuration(ANIMATION_DURATION);
                    listenSpeedRlAnimator.start();
                }
            } else if (isListenSpeedBarShow && !canshow) {
                if (speedContainer.getVisibility() == View.GONE) {
                    speedContainer.setVisibility(View.VISIBLE);
                }

                if (null != listenSpeedRlAnimator && listenSpeedRlAnimator.isRunning()
                        && null != listenExitAnimator && listenExitAnimator.isRunning()
                        && null != listenSpeedAnimator && listenSpeedAnimator.isRunning()) {
                    listenExitAnimator.reverse();
                    listenSpeedAnimator.reverse();
                    listenSpeedRlAnimator.reverse();
                    isListenSpeedBarShow = false;
                    return;
                }

                // Hide animators start from the shifted positions and return the buttons to 0,
                // while the panel drops by its current height.
                listenSpeedAnimator = ObjectAnimator.ofFloat(setting, "translationX", setting.getWidth() + DeviceInfoUtils.dp2px(getContext(), 21), 0);
                listenExitAnimator = ObjectAnimator.ofFloat(status, "translationX", status.getWidth() + DeviceInfoUtils.dp2px(getContext(), 21), 0);
                listenSpeedRlAnimator = ObjectAnimator.ofFloat(speedContainer, "translationY", 0, speedContainer.getHeight());

                isListenSpeedBarShow = false;
                listenSpeedAnimator.setDuration(ANIMATION_DURATION);
                listenSpeedAnimator.start();
                listenExitAnimator.setDuration(ANIMATION_DURATION);
                listenExitAnimator.start();
                listenSpeedRlAnimator.setDuration(ANIMATION_DURATION);
                listenSpeedRlAnimator.start();
            }
        }
    }
}
