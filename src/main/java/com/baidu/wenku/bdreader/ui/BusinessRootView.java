/*
 * A reader screen's root layout that inflates its business layout, finds a brightness view and a
 * menu, and forwards nearly every public call to that menu, which does the actual work.
 * Construction registers the brightness view with the shared brightness manager and this view with
 * the event dispatcher for type 50, and finish() removes both registrations, so it must run when
 * the reader closes. The menu's starting mode is chosen from the static book held by
 * ReaderController2 and a static one-shot flag on BDReaderMenuManager. When the menu is absent,
 * forwarding methods do nothing or return false, GONE or {0, 0}.
 */
package com.baidu.wenku.bdreader.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.brightness.BDReaderBrightnessManager;
import com.baidu.wenku.bdreader.brightness.BDReaderBrightnessView;
import com.baidu.wenku.bdreader.callback.BDReaderCallback;
import com.baidu.wenku.bdreader.menu.BDReaderMenu;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.wap.FreeDownLoadManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformservicecomponent.ActionCallBack;

/**
 * 阅读器业务的根view
 */
public class BusinessRootView extends RelativeLayout implements EventHandler {
    /**
     * Public and nullable: findViewById returns null when the layout has no view with this id, so
     * every forwarding method checks it before use.
     */
    public BDReaderMenu bdReaderMenu;
    /**
     * The same instance registered in initView is the one unregistered in finish(); replacing this
     * field in between would leave the old view registered with the brightness manager.
     */
    public BDReaderBrightnessView brightnessView;

    public BusinessRootView(Context context) {
        super(context);
        initView(context);
    }

    public BusinessRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BusinessRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; inflating must come before the findViewById lookups, which
     * search the children just attached to this view.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_business_root, this);
        // Set to true each time the view is built, overriding the field's default of false.
        recommendStatisticFlag = true;
        brightnessView = (BDReaderBrightnessView) findViewById(R.id.bdreader_business_brightness_view);
        BDReaderBrightnessManager.getInstance().addObserver(brightnessView);
        // event type 50 triggers a refresh of the source doc button
        EventDispatcher.getInstance().addEventHandler(50, this);
        bdReaderMenu = (BDReaderMenu) findViewById(R.id.bdreader_business_menu);
        // With no current book, the menu keeps its default mode and only night mode is applied.
        if (ReaderController2.mWkBook != null) {
            // Checked independently of the chain below, so a book with from type 8 gets
            // setFromType(5) plus one of the setFrom modes.
            if (ReaderController2.mWkBook.mFromType == 8) {
                bdReaderMenu.setFromType(5);
            }
            // First match wins: a non-zero import type beats PPT, which beats the source-doc flag;
            // an imported PPT, for example, gets mode 3 and keeps its progress menu visible.
            if (ReaderController2.mWkBook.mImportType != 0) {
                bdReaderMenu.setFrom(3);
            } else if (ReaderController2.mWkBook.isPPT()) {
                bdReaderMenu.setFrom(2);
                // Works during construction because bdReaderMenu was already assigned above.
                setProgressMenuVisibility(GONE);
            } else if (BDReaderMenuManager.isOpenSourceDocBySelf) {
                // The flag is consumed here so only this build opens in mode 4; it stays set when
                // an earlier branch was taken.
                BDReaderMenuManager.isOpenSourceDocBySelf = false;
                bdReaderMenu.setFrom(4);
            } else {
                bdReaderMenu.setFrom(0);
            }
        }
        // Applied whether or not a book is loaded.
        bdReaderMenu.setNight(ReaderFlags.isNightMode);
    }

    /**
     * Undoes both registrations made in initView; without it the manager and dispatcher keep
     * references to these views after the reader is gone.
     */
    public void finish() {
        BDReaderBrightnessManager.getInstance().deleteObserver(brightnessView);
        EventDispatcher.getInstance().removeEventHandler(50, this);
    }

    public void menuListScrollUp() {
        if (bdReaderMenu != null) {
            bdReaderMenu.listScrollUp();
        }
    }

    public void menuListScrollDown() {
        if (bdReaderMenu != null) {
            bdReaderMenu.listScrollDown();
        }
    }

    /**
     * A null callback ends the call silently; with no menu, the callback still gets onSuccess(0,
     * 0) so the caller is never left waiting.
     */
    public void onLongPressGesture(float x, float y, BDReaderCallback callback) {
        if (callback == null) {
            return;
        }

        if (bdReaderMenu != null) {
            bdReaderMenu.onLongPressGesture(x, y, callback);
        } else {
            callback.onSuccess(0, 0);
        }
    }

    /**
     * The work is done by the manager singleton; the menu check only prevents acting when no menu
     * exists.
     */
    public void loginSuccessAddToMyWenku() {
        if (bdReaderMenu != null) {
            BDReaderMenuManager.getInstance().toAddToMyWenku(true, getContext());
        }
    }

    public void loginSuccessDownloadSource() {
        if (bdReaderMenu != null) {
            BDReaderMenuManager.getInstance().toDownloadSourceDoc(getContext());
            // The mask is shown only after the download request has been started.
            showMask(true);
        }
    }

    public void loginSuccessTransSaveSource() {
        if (bdReaderMenu != null) {
            // Casts the context to Activity, so this view must be created with an Activity context
            // or this line throws ClassCastException.
            BDReaderMenuManager.getInstance().toTransNetDisk((Activity) getContext());
            showMask(true);
        }
    }

    public void requestFreeDownload(ActionCallBack callBack, int fromType) {
        // The static free-download flag is cleared even when no menu exists and no request is
        // made.
        if (FreeDownLoadManager.sFreeDownFlag) {
            FreeDownLoadManager.sFreeDownFlag = false;
        }
        if (bdReaderMenu != null) {
            BDReaderMenuManager.getInstance().requestFreeDownload(getContext(), callBack, fromType);
        }
    }

    public boolean menuIsOnTouch(MotionEvent event) {
        if (bdReaderMenu != null) {
            return bdReaderMenu.touchOnMenu(event);
        }
        return false;
    }

    public int[] getFooterMenuWidthAndHeight() {
        // Returned unchanged when there is no menu, so callers receive a width and height of zero.
        int footerRoot[] = {0, 0};
        if (bdReaderMenu != null) {
            footerRoot = bdReaderMenu.getFooterMenuWidthAndHeight();
        }
        return footerRoot;
    }

    public void showMoreMenu(boolean show, int adClosedType) {
        if (bdReaderMenu != null) {
            bdReaderMenu.showMoreMenu(show, adClosedType);
        }
    }

    public void showListenMenu(boolean open, boolean isSpeeching) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setSpeecable(open, isSpeeching);
        }
    }

    public void showListenDownload(boolean show, boolean finish) {
        if (bdReaderMenu != null) {
            bdReaderMenu.showListenDownload(show, finish);
        }
    }

    public void setProgressMenuVisibility(int visible) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setProgressMenuVisibility(visible);
        }
    }

    public void setFooterMenuVisibility(int visible) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setFooterMenuVisibility(visible);
        }
    }

    public void setMenuClickable(boolean clickable) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setMenuClickable(clickable);
        }
    }

    public boolean isSideMenuClosed() {
        // An absent menu counts as closed, so callers will not try to close it.
        return bdReaderMenu == null || bdReaderMenu.isSideMenuClosed();
    }

    public void closeSideMenu(boolean anim) {
        if (bdReaderMenu != null) {
            bdReaderMenu.closeSideMenu(anim);
        }
    }

    public boolean isHeaderFooterMenuShow() {
        // An absent menu counts as not shown.
        return bdReaderMenu != null && bdReaderMenu.isHeaderFooterMenuShow();
    }

    public void showMenuDialog() {
        if (bdReaderMenu != null) {
            bdReaderMenu.showMenuDialog();
        }
    }

    public void setCachingButton(boolean caching) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setCachingButton(caching);
        }
    }

    public void showMask(boolean needMask) {
        if (bdReaderMenu != null) {
            bdReaderMenu.showMask(needMask);
        }
    }

    public void setHaveCollectedButton(boolean isCollected) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setHaveCollectedButton(isCollected);
        }
    }

    public int getMenuVisibility() {
        if (bdReaderMenu != null) {
            return bdReaderMenu.getVisibility();
        }
        // Reports the menu as GONE when it does not exist.
        return GONE;
    }

    public void showMenu() {
        if (bdReaderMenu != null) {
            bdReaderMenu.show();
        }
    }

    public void hideMenu(boolean anim) {
        if (bdReaderMenu != null) {
            bdReaderMenu.hide(anim);
        }
    }

    public void setBookmark(boolean state) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setBookmark(state);
        }
    }

    public void setReadProgress(float progress, boolean needAnim) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setReadProgress(progress, needAnim);
        }
    }

    public void setReadProgress(float progress) {
        // Same as the two-argument form with animation turned off.
        setReadProgress(progress, false);
    }

    public void setFooterMenuProgressText(String text) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setFooterMenuProgressText(text);
        }
    }

    public boolean checkBookmark() {
        return bdReaderMenu != null && bdReaderMenu.checkBookmark();
    }

    public boolean isMoreMenuShow() {
        return bdReaderMenu != null && bdReaderMenu.isMoreMenuShow();
    }

    public void setReadHintNameText(String name) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setReadHintNameText(name);
        }
    }

    public void setReadHintProgessText(String text) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setReadHintProgessText(text);
        }
    }

    public void setReadProgressText(String text) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setReadProgressText(text);
        }
    }

    public void showSettingMenu(boolean showScreenMenu) {
        if (bdReaderMenu != null) {
            bdReaderMenu.showSettingMenu(showScreenMenu);
        }
    }

    public void setNight(boolean isNight) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setNight(isNight);
        }
    }

    public void setFrom(int currentPageMode) {
        if (bdReaderMenu != null) {
            bdReaderMenu.setFrom(currentPageMode);
        }
    }

    public void onActivityResume() {
        if (bdReaderMenu != null) {
            bdReaderMenu.onActivityResume();
        }
    }

    /**
     * Public and read elsewhere; initView sets it to true during construction.
     */
    public boolean recommendStatisticFlag;

    @Override
    public void onEvent(Event event) {
        // Type 50 is the only type registered in initView, but the check keeps any other event
        // from refreshing the source-doc button.
        if (event.getType() == 50) {
            if (bdReaderMenu != null) {
                bdReaderMenu.refreshSourceDocBtn();
            }
        }
    }

    public void showShortPopView() {
        if (bdReaderMenu != null) {
            bdReaderMenu.showShortPopView();
        }
    }

    public void showPayDialog(boolean show, Bundle bundle) {
        if (bdReaderMenu != null) {
            bdReaderMenu.showPayDialog(show, bundle);
        }
    }

    public boolean isPayDialogShown() {
        if (bdReaderMenu != null) {
            return bdReaderMenu.isPayDialogShown();
        }
        // No menu means no pay dialog can be showing.
        return false;
    }
}
