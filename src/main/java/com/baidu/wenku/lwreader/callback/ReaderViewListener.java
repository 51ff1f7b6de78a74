/*
 * Declares the callback contract of a reader view provider. It combines the core input,
 * scroll-orientation, pull-to-refresh, theme and resource listeners with its own methods. These
 * create the book, catalog, cover, note, page, toolbar, footer and menu views, and forward
 * activity lifecycle, result and back-key events. Others handle menu state, bookmarks, selection,
 * font scale and scrolling, or report page, chapter, index and style-path details. No default
 * methods are declared here, so an implementer must supply each one.
 */
package com.baidu.wenku.lwreader.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.bdlayout.api.core.listener.OnCoreInputListener;
import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.bdlayout.api.ui.listener.OnListScrollOrientationChangeListener;
import com.baidu.bdlayout.api.ui.listener.OnUIPullToRefreshViewListener;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener;
import com.baidu.wenku.bdreader.ui.listener.BDReaderResourceListener;

public interface ReaderViewListener extends OnCoreInputListener, OnListScrollOrientationChangeListener, OnUIPullToRefreshViewListener, BDReaderBookThemeConstantsListener, BDReaderResourceListener {
    /**
     * addItem and bindItem both work with the BDReaderNormalViewBase type that the create methods
     * below return.
     */
    void addItem(ItemType itemType, int i, int i2, Context context, boolean z, BDReaderNormalViewBase bDReaderNormalViewBase);

    void applyFontScale(float f, String str);

    void attachViews(Context context, View[] viewArr, boolean z);

    void bindItem(BDReaderNormalViewBase bDReaderNormalViewBase, ItemType itemType);

    boolean canTurnPage();

    BDReaderNormalViewBase createBookView(Context context);

    BDReaderNormalViewBase createCatalogView(Context context);

    BDReaderNormalViewBase createCoverView(Context context);

    BDReaderNormalViewBase createNoteView(Context context);

    BDReaderNormalViewBase createPageView(Context context);

    View createToolbarView(Context context);

    View createFooterView(Context context);

    WKBookmark findBookmark(String str);

    boolean handleBackPressed(Activity activity);

    boolean handleKeyBack(Activity activity);

    void hideMenu();

    boolean isMenuShowing();

    void onActivityDestroy2(Activity activity);

    void onActivityPause2(Activity activity);

    void onActivityResult(Activity activity, int i, int i2, Intent intent);

    void onActivityResume2(Activity activity);

    void onPageIndexChanged(int i);

    void onPageScrollToBottom();

    void release();

    void removeView(View view);

    /**
     * The outcome is handed to the ResultCallback instead of being returned.
     */
    void scrollToPosition(float f, float f2, ResultCallback resultCallback);

    void showSelection(String str, int i, int i2, int i3, int i4, int i5);

    int getBackgroundColor();

    void setCurrentChapter(String str);

    View createMenuView(Context context);

    String getLayoutThemePath();

    String getCommonStylePath();

    String getGeneralStylePath();

    String getExtraInfo();

    String getPageTag();

    String getPageLabel();

    String getChapterTitle();

    String getExtraJson();

    int getStartIndex();

    int getEndIndex();

    String getProductCode();
}
