/*
 * Drives the reader's font-size slider. While the font panel is visible, each user-dragged change
 * resizes the web page's text at once and records the level on the activity. When dragging stops,
 * that recorded level is saved to shared preferences under "h5_reader_font_size".
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;
import android.widget.SeekBar;

import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CommonH5Activity$3 implements SeekBar.OnSeekBarChangeListener {
    public final CommonH5Activity activity;

    public CommonH5Activity$3(CommonH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This saves the level last recorded on the activity, not the slider's current progress,
        // so a drag made while the panel was hidden saves the earlier value.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("h5_reader_font_size", CommonH5Activity.getFontSizeLevel(this.activity));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A visibility other than VISIBLE means the panel is hidden. Changes are ignored
        // then, or when there is no panel.
        if (CommonH5Activity.getFontPanel(this.activity) == null || CommonH5Activity.getFontPanel(this.activity).getVisibility() != View.VISIBLE) {
            return;
        }
        // Programmatic progress changes (fromUser false) do not resize the page or change the
        // stored level. Example: progress 2 gives font size 18; progress 0 gives 12.
        if (seekBar == CommonH5Activity.getFontSeekBar(this.activity) && fromUser) {
            // Each progress step adds 3 to a base font size of 12
            ((H5BridgeEventHandler) CommonH5Activity.getEventHandler(this.activity)).actionHelper.setFontSize(CommonH5Activity.getWebView(this.activity), (progress * 3) + 12);
            CommonH5Activity.setFontSizeLevel(this.activity, progress);
        }
    }
}
