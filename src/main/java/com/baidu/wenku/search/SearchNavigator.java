/*
 * Implements the DialogPresenter calls by starting search activities. Both show methods open the
 * search input screen, forwarding their arguments. showTipDialog opens the search result screen
 * for the word. dismissDialog closes those screens through the shared ActivityStack, trying the
 * result screen before the input screen.
 */
package com.baidu.wenku.search;

import android.app.Activity;
import android.view.View;

import com.baidu.wenku.mt.main.activity.SearchActivity;
import com.baidu.wenku.mt.main.activity.SearchResultActivity;
import com.baidu.wenku.uniformbusinesscomponent.DialogPresenter;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import javax.annotation.Nullable;

public class SearchNavigator implements DialogPresenter {
    @Override
    public void showAnchoredDialog(Activity activity, int type, String word, @Nullable View anchorView) {
        SearchActivity.launchSearchInputActivity(activity, type, word, anchorView);
    }

    @Override
    public void showDialogWithView(Activity activity, int type, String word, String from, View anchorView) {
        SearchActivity.launchSearchInputActivity(activity, type, word, from, anchorView);
    }

    @Override
    public void showTipDialog(Activity activity, String word, String str, @Nullable View anchorView) {
        // Only the word reaches the result screen, with a fixed "answertab" value and null as the
        // last argument.
        SearchResultActivity.startSearchResultActivity(activity, word, "answertab", null);
    }

    @Override
    public void dismissDialog() {
        ActivityStack.getInstance().finishTopIfInstanceOf(SearchResultActivity.class);
        ActivityStack.getInstance().finishTopIfInstanceOf(SearchActivity.class);
    }
}
