/*
 * Declares the broad routing contract. It has many open methods that start pages from a Context or
 * Activity, Intent starters with and without request codes, fragment factories, and fragment add,
 * remove and visibility calls, plus reporting and bridge hooks. getTitleById returns a String and
 * the five create methods return a Fragment; all others are void. Several methods share the same
 * parameter shape, so which one a caller picks is decided by behaviour in the implementation, not
 * by the signature.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;
import com.baidu.wenku.uniformbusinesscomponent.listener.Cancellable;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.ui.widget.OuterScrollView;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface WenkuRouter {
    void openPersonal(Activity context);
    void openContent(Activity context, String contentId, boolean fromRegion);
    /**
     * The only open method here with no Context or Activity argument.
     */
    void openByUrl(String url);
    void openBookForResult(Activity context, WenkuBook book, int requestCode);
    void openSearch(Context context, String keyword, String source);
    void openDetail(Context context, String doc, String title);
    void openSubject(Activity context, String subjectId);
    void openBrowser(Context context, String title, String url);
    void openTopic(Context context, String url);
    void openRecord(Activity context, String fileId, String title, String fileDir, int docType);
    void openLink(Activity context, String title, String url);
    /**
     * fileId, newMode, title and fromOnline come in the same order as in openPreview, followed by
     * two int values, source and fileType.
     */
    void openReader(Activity context, String fileId, boolean newMode, String title, boolean fromOnline, int source, int fileType);
    void openWebView(Context context, HashMap<String, String> extras, String targetUrl);
    void openCategory(Activity context, String id);
    void openPreview(Context context, String fileId, boolean newMode, String title, boolean fromOnline);
    /**
     * Takes a Cancellable, the only member of this interface to use that type.
     */
    void openWithListener(Context context, String title, Cancellable listener);
    void openItemList(Context context, int folderId, List<WenkuItem> items);
    /**
     * Takes a FragmentManager with a Bundle of args; createFragment also builds from a Bundle but
     * returns the Fragment instead.
     */
    void addFragments(FragmentManager fm, Bundle args);
    void removeFragment(Fragment fragment);
    void refreshAll();
    /**
     * Start and end arrive as two longs rather than a single duration, alongside an int score.
     */
    void reportDuration(String className, long startTime, long endTime, int score);
    void bindFragment(String className, String tag, String params, Fragment fragment);
    void requestPermission(String className, String permission, boolean required, ResultCallback callback);
    /**
     * The score is passed as a String while multiplier is a float.
     */
    void sendRating(Context context, String title, String content, String score, String extra, float multiplier, String source);
    /**
     * Uses int varargs, so callers may pass no ids, several ids or an int array.
     */
    void showViews(int... ids);
    String getTitleById(int id);
    void openSettings(Context context, String url);
    void openHelp(Context context, String title);
    void openFeedback(Context context, String url);
    void setFragmentVisible(Fragment fragment, boolean visible);
    void showFragment(Fragment fragment, String posType, String title, String className);
    Fragment createFragment(Bundle args);
    Fragment createWebFragment(String className, String title, String htmlSnippet);
    Fragment createFragmentByUrl(String className);
    /**
     * Takes the same ParamsBaseListener type used by PageNavigator.openWithCallback and
     * SyncTimer.loadData.
     */
    void setCallback(ParamsBaseListener callback);
    void onEvent(BridgeView bridge, Event event, int homeIndex);
    Fragment createScrollFragment(OuterScrollView scrollView, String className);
    /**
     * Matches createScrollFragment except for the extra tag string between the scroll view and the
     * class name.
     */
    Fragment createScrollFragmentWithTag(OuterScrollView scrollView, String tag, String className);
    void openHome(Activity context);
    void openFile(Context context, String fileId, String title, int action, boolean onlyTxt);
    void openCommonPage(Context context, String title, String url, int fromType, boolean darkTitleBar);
    void openDocument(Context context, String fileId, String title, String className);
    /**
     * openWithParams, openWithExtras and openWithArgs all take exactly an Activity and a HashMap
     * of strings.
     */
    void openWithParams(Activity context, HashMap<String, String> extras);
    void openTitled(Context context, String fileId, String fileName, String mimeType);
    void openNamed(Context context, String scheme, String target, String source);
    void openWithExtras(Activity context, HashMap<String, String> extras);
    void openWithArgs(Activity context, HashMap<String, String> extras);
    void openPageByName(Activity context, String className);
    void openTab(Context context, String pageName, int position);
    void sendIntent(Context context, Intent intent, String subCategory, String title);
    /**
     * Takes a Map of String values, while openWithMap takes a Map of Object values, whose entries
     * the implementation must cast.
     */
    void openWithStrings(Context context, Map<String, String> extras);
    void openItem(Activity context, String className, int position);
    void openWithMap(Context context, Map<String, Object> extras);
    void openH5Page(Activity context, String title, String url);
    void startIntent(Context context, Intent intent);
    /**
     * startIntentForResult and startIntentCode have identical signatures: an Activity, an Intent
     * and an int request code.
     */
    void startIntentForResult(Activity context, Intent intent, int requestCode);
    void openLocalPage(Context context, String pageName, String title, boolean fromOnline);
    void startIntentCode(Activity context, Intent intent, int requestCode);
    /**
     * Opens the tabbed H5 page registered under pageType (e.g. "my_card_page") with the title.
     */
    void openCardPage(Activity context, String title, String pageType);

    // the goods page of template 4
    void openGoodsDetail(Context context, String goodsId, String goodsType, String goodsTpl, String title, String jumpUrl);
}
