/*
 * Handles the two seek bars in the settings menu. A brightness change from a user drag is applied
 * on each progress update, while a font-size change is applied only when the thumb is released,
 * through the menu's snapping and throttling in changeFontSize.
 */
package com.baidu.wenku.bdreader.menu;

import android.widget.SeekBar;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;

class BDReaderSettingMenuSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final BDReaderSettingMenu settingMenu;

    BDReaderSettingMenuSeekListener(BDReaderSettingMenu settingMenu) {
        this.settingMenu = settingMenu;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == settingMenu.sbBrightness) {
            switch (settingMenu.from) {
                case 0:
                    if (ReaderController2.isAnimating) {
                        settingMenu.moveLightProgressStatistics(8);
                    } else {
                        settingMenu.moveLightProgressStatistics(9);
                    }
                    break;
                case 1:
                    settingMenu.moveLightProgressStatistics(3);
                    break;
                case 2:
                    settingMenu.moveLightProgressStatistics(10);
                    break;
            }
        } else if (seekBar == settingMenu.mSeekFontSize) {
            // Font size changes only on release, so the stops are not applied repeatedly mid-drag.
            settingMenu.changeFontSize();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == settingMenu.sbBrightness) {
            // Changes made by code, such as setProgress during a refresh, are skipped.
            if (fromUser) {
                BDReaderMenuManager.getInstance().toChangeBrightness(progress);
            }
        }
    }
}
