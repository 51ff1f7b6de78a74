/*
 * Declares the host-side hooks that the reader calls, and merges in the layout core's input,
 * scroll-orientation and pull-to-refresh listeners plus the theme-constant and resource listeners.
 * The declared methods fall into a few groups. Some query or hide menu and catalog state, and some
 * report reading progress. Others are factories for page, cover, blank, menu, footer and highlight
 * views, and some forward activity lifecycle and back-press events.
 */
package com.baidu.wenku.bdreader.callback;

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
import com.bumptech.glide.load.model.GlideUrl;

public interface BDReaderViewListener extends OnCoreInputListener,
        OnListScrollOrientationChangeListener, OnUIPullToRefreshViewListener,
        BDReaderBookThemeConstantsListener, BDReaderResourceListener {
    boolean isMenuShowing();

    void hideMenu();

    void showCatalog();

    boolean isCatalogShowing();

    /**
     * onProgressChanged and onProgressFinished both receive the progress value and a title, while
     * onProgressUpdated carries no data.
     */
    void onProgressChanged(float progress, String title);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void addViews(Context context, View[] brightnessViews, boolean b);

    /**
     * createItemView takes the item type and size along with the view base, and bindItemView later
     * fills a view base for a given item type.
     */
    void createItemView(ItemType preType, int width, int height, Context context, boolean b, BDReaderNormalViewBase viewBase);

    void bindItemView(BDReaderNormalViewBase viewBase, ItemType pageViewType);

    void addBookmark2(String nearestIndex, WKBookmark bookmark, float pointY);

    void onTextSelected(String text, int leftTopX, int leftTopY, int width, int height, int anchorY);

    boolean isFullScreen(Activity activity);

    void removeView(View contentSearchView);

    void onProgressFinished(float progress, String title);

    void onProgressUpdated();

    View createHighlightView(Context context, int[] point, String text);

    View createMenuView(Context context);

    View createFooterView(Context context);

    BDReaderNormalViewBase createPageView(Context context);

    BDReaderNormalViewBase createCoverView(Context context);

    BDReaderNormalViewBase createBlankView(Context context);

    void showChapter(String chapterID, boolean needUpdateReadContent, boolean flag);

    void onReaderReady();

    GlideUrl getCoverUrl(String bookID);

    WKBookmark findBookmark(String chapterID);

    void onResume2(Activity activity);

    boolean onBackPressed(Activity activity);

    /**
     * Gives no return value, so any result has to come back through the supplied BDReaderCallback.
     */
    void onLongPressGesture(float pointX, float pointY, BDReaderCallback callback);

    void onPageScrollToBottom();

    void onStart(Activity activity);

    void onStop(Activity activity);
}
