/*
 * Handles every button in the settings menu: it works out which control was tapped and applies
 * that line spacing, background, typeface or page-turn mode through BDReaderMenuManager,
 * FontManager or the menu itself. Spacing and the two fixed typefaces share the menu's
 * previousClickTime throttle; background, more-fonts and page-turn clicks are not throttled.
 * Choosing a typeface or page-turn mode that is already active does nothing.
 */
package com.baidu.wenku.bdreader.menu;

import android.app.Activity;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.font.download.FontManager;
import com.baidu.wenku.font.entity.FontEntity;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.readermodule.R;

class BDReaderSettingMenuClickListener implements View.OnClickListener {
    private final BDReaderSettingMenu settingMenu;

    BDReaderSettingMenuClickListener(BDReaderSettingMenu settingMenu) {
        this.settingMenu = settingMenu;
    }

    @Override
    public void onClick(View v) {
        if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null && LayoutFacade.getInstance().getUiListeners().bookLoadingListener.isLoaded()) {
            return;
        }

        // Taken once per click and compared with the menu's previousClickTime, which is updated
        // only when a throttled change is accepted.
        long currentTime = System.currentTimeMillis();

        // A null bookStatus counts as vertical, matching the menu's own check, so the page-turn
        // guards below agree with the buttons' shown state.
        boolean isLeftRightPageTurn = false;
        if (ReaderController2.bookStatus != null
                && ReaderController2.bookStatus.mPageTransState != TransformerEffect.VERTICAL) {
            isLeftRightPageTurn = true;
        }
        String currentFontFamilyName = settingMenu.getCurrentFontFamilyName();
        FontEntity fontFamily = new FontEntity();

        int id = v.getId();
        if (id == R.id.iv_space_1) {
            if (currentTime - settingMenu.previousClickTime > BDReaderSettingMenu.PIANO_INTERVAL) {
                settingMenu.setLineSpaceStyle(v);
                // Button 1 sends spacing 1, button 2 sends 0 and button 3 sends -1, the values
                // refreshThemeBtnStatus maps back from "spacing_index".
                BDReaderMenuManager.getInstance().toChangeSpace(1);
                settingMenu.readingSpacingStatistics(1);
                settingMenu.previousClickTime = currentTime;
            }
        } else if (id == R.id.iv_space_2) {
            if (currentTime - settingMenu.previousClickTime > BDReaderSettingMenu.PIANO_INTERVAL) {
                settingMenu.setLineSpaceStyle(v);
                BDReaderMenuManager.getInstance().toChangeSpace(0);
                settingMenu.readingSpacingStatistics(2);
                settingMenu.previousClickTime = currentTime;
            }
        } else if (id == R.id.iv_space_3) {
            if (currentTime - settingMenu.previousClickTime > BDReaderSettingMenu.PIANO_INTERVAL) {
                settingMenu.setLineSpaceStyle(v);
                BDReaderMenuManager.getInstance().toChangeSpace(-1);
                settingMenu.readingSpacingStatistics(3);
                settingMenu.previousClickTime = currentTime;
            }
        } else if (id == R.id.iv_background_1) {
            // Background clicks skip the throttle. The menu's context is cast to Activity, so a
            // menu inflated with any other context would throw ClassCastException here.
            settingMenu.setReaderBackgroundStyle(v);
            BDReaderMenuManager.getInstance().toChangeBackground(0, ((Activity) settingMenu.getContext()), settingMenu.from);
            settingMenu.changeReadingBg(1);
        } else if (id == R.id.iv_background_2) {
            settingMenu.setReaderBackgroundStyle(v);
            BDReaderMenuManager.getInstance().toChangeBackground(1, ((Activity) settingMenu.getContext()), settingMenu.from);
            settingMenu.changeReadingBg(2);
        } else if (id == R.id.iv_background_3) {
            settingMenu.setReaderBackgroundStyle(v);
            BDReaderMenuManager.getInstance().toChangeBackground(2, ((Activity) settingMenu.getContext()), settingMenu.from);
            settingMenu.changeReadingBg(3);
        } else if (id == R.id.iv_background_4) {
            settingMenu.setReaderBackgroundStyle(v);
            BDReaderMenuManager.getInstance().toChangeBackground(3, ((Activity) settingMenu.getContext()), settingMenu.from);
            settingMenu.changeReadingBg(4);
        } else if (id == R.id.iv_background_5) {
            settingMenu.setReaderBackgroundStyle(v);
            BDReaderMenuManager.getInstance().toChangeBackground(4, ((Activity) settingMenu.getContext()), settingMenu.from);
            settingMenu.changeReadingBg(5);
        } else if (id == R.id.typeface_btn_left) {
            // Returns before the throttle check when the font is already active, so
            // previousClickTime does not change.
            if ("DEFAULT".equals(currentFontFamilyName)) {
                return;
            }
            if (currentTime - settingMenu.previousClickTime > BDReaderSettingMenu.PIANO_INTERVAL) {
                fontFamily.mFontFamily = "DEFAULT";
                FontManager.getInstance().changeFont(fontFamily);
                settingMenu.setCurrentTypeface();
                settingMenu.changeFontSizeStatistics(1);
                settingMenu.previousClickTime = currentTime;
            }
        } else if (id == R.id.typeface_btn_mid) {
            if ("HYQIH18030F50".equals(currentFontFamilyName)) {
                return;
            }
            if (currentTime - settingMenu.previousClickTime > BDReaderSettingMenu.PIANO_INTERVAL) {
                fontFamily.mFontFamily = "HYQIH18030F50";
                FontManager.getInstance().changeFont(fontFamily);
                settingMenu.setCurrentTypeface();
                settingMenu.changeFontSizeStatistics(2);
                settingMenu.previousClickTime = currentTime;
            }
        } else if (id == R.id.typeface_btn_right) {
            // Opens the font picker and hides the settings menu without going through the
            // throttle.
            BDReaderMenuManager.getInstance().toClickMoreFont(settingMenu.getContext());
            BDReaderMenuManager.getInstance().showSettingMenu(false);
            settingMenu.changeFontSizeStatistics(3);
        } else if (id == R.id.tv_left_right_model) {
            // Each page-turn button acts only when it would change the current mode.
            if (isLeftRightPageTurn) {
                return;
            }
            settingMenu.toChangeTurnPageStyle(true);
            StatisticsApi.onEventByResId("change_orientation_click_pv", R.string.stat_change_orientation_click_pv);
        } else if (id == R.id.tv_up_down_model) {
            if (!isLeftRightPageTurn) {
                return;
            }
            settingMenu.toChangeTurnPageStyle(false);
            StatisticsApi.onEventByResId("change_orientation_click_pv", R.string.stat_change_orientation_click_pv);
        }
    }
}
