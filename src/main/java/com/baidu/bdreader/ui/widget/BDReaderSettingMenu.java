/*
 * A settings panel with a font-size seek bar and an animated day/night background. On inflation it
 * restores the saved font level from shared preferences and turns it into seek bar progress. While
 * the user drags, the thumb is enlarged. On release, the thumb snaps down to a multiple of ten,
 * and the resulting level is passed to the registered OnSettingChangedListener. setNightModel
 * fades the panel background between white and dark gray over 500 ms.
 */
package com.baidu.bdreader.ui.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.baidu.bdreader.ui.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import com.baidu.wenku.readermodule.R;

public class BDReaderSettingMenu extends LinearLayout {
    private View settingLayout;
    private FontSeekBar fontSeekBar;
    private BDReaderMenuInterface.OnSettingChangedListener onSettingChangedListener;

    public BDReaderSettingMenu(Context context) {
        super(context);
        init(context);
    }

    public BDReaderSettingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BDReaderSettingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BDReaderSettingMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_pro_menu_setting, this);
        settingLayout = findViewById(R.id.rl_bdreader_menu_setting);
        settingLayout.setBackgroundColor(getResources().getColor(R.color.white));
        fontSeekBar = (FontSeekBar)findViewById(R.id.fsb_menu_setting);
        // A max of 70 with steps of ten gives levels 0 to 7, so this value and the factor of ten
        // used below must change together.
        fontSeekBar.setMax(70);
        // The preference stores the level, not the progress; with no saved value it defaults to
        // level 0.
        int fontSize = SharedPreferenceCache.getInstance(context).getInt("font_size_level", 0);
        fontSeekBar.setProgress(fontSize * 10);
        fontSeekBar.setOnSeekBarChangeListener(new BDReaderSettingMenu.FontSizeSeekListener(this));
    }

    private void setReaderBackgroundStyle(View view) {
        view.setSelected(true);
    }

    /**
     * Takes raw progress in the 0 to 70 range, not a level. It does not notify the listener,
     * because reporting happens only on touch release.
     */
    public void setProgress(int progress) {
        this.fontSeekBar.setProgress(progress);
    }

    public void setOnSettingChangedListener(BDReaderMenuInterface.OnSettingChangedListener listener) {
        this.onSettingChangedListener = listener;
    }

    /**
     * The fade always starts from the opposite theme's color, not from the current one. Calling it
     * twice with the same flag therefore replays the whole transition.
     */
    public void setNightModel(boolean isNight) {
        int backgroundColorFrom = 0;
        int backgroundColorTo = 0;
        if (isNight) {
            backgroundColorFrom = getResources().getColor(R.color.white);
            backgroundColorTo = getResources().getColor(R.color.color_555555);
        } else {
            backgroundColorFrom = getResources().getColor(R.color.color_555555);
            backgroundColorTo = getResources().getColor(R.color.white);
        }

        ValueAnimator mColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), backgroundColorFrom, backgroundColorTo);
        mColorAnimation.setDuration(500);
        mColorAnimation.addUpdateListener(new BDReaderSettingMenu.ColorFadeListener(this));
        mColorAnimation.start();
    }

    /**
     * onProgressChanged is left empty, so programmatic or in-progress changes never reach the
     * settings listener; only a finished drag does.
     */
    private class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        final BDReaderSettingMenu settingMenu;

        public FontSizeSeekListener(BDReaderSettingMenu settingMenu) {
            this.settingMenu = settingMenu;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            // The larger thumb is shown only during a drag and is swapped back in
            // onStopTrackingTouch.
            this.settingMenu.fontSeekBar.setThumb(this.settingMenu.getResources().getDrawable(R.drawable.font_progress_dot_big));
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            this.settingMenu.fontSeekBar.setThumb(this.settingMenu.getResources().getDrawable(R.drawable.font_progress_dot));
            // Division then cast truncates the value: for example, progress 47 gives 4.7, which
            // becomes level 4, and the bar is reset to 40.
            int retProgress = (int)((float)seekBar.getProgress() / 10.0F);
            // The two-argument animated setProgress exists only from API 24, so older devices jump
            // straight to the position.
            if (DeviceInfoUtils.getSdkVersion() >= 24) {
                this.settingMenu.fontSeekBar.setProgress(retProgress * 10, true);
            } else {
                this.settingMenu.fontSeekBar.setProgress(retProgress * 10);
            }

            // setOnSettingChangedListener must have been called before the user first releases the
            // bar.
            this.settingMenu.onSettingChangedListener.onFontSizeUpdate(retProgress);
        }
    }

    /**
     * The evaluator already blends the two colors, so each update just applies the interpolated
     * ARGB int.
     */
    private class ColorFadeListener implements ValueAnimator.AnimatorUpdateListener{
        final BDReaderSettingMenu settingMenu;

        public ColorFadeListener(BDReaderSettingMenu settingMenu) {
            this.settingMenu = settingMenu;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Use animation position to blend colors.
            int animatedValue =((Integer)animation.getAnimatedValue()).intValue();
            this.settingMenu.settingLayout.setBackgroundColor(animatedValue);
        }
    }
}
