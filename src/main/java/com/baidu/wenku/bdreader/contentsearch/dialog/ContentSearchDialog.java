/*
 * Shows a ContentSearchView in a dialog anchored to the bottom of the screen. The constructor
 * inflates the view and registers the dialog as its SearchViewListener, so the view's hideMask
 * call dismisses the dialog. setAnimId only takes effect if it is called before onCreate runs on
 * the first show. On every show the window is widened to full screen width and the search view is
 * scrolled back to the top.
 */
package com.baidu.wenku.bdreader.contentsearch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.wenku.bdreader.contentsearch.listener.SearchViewListener;
import com.baidu.wenku.bdreader.menu.ContentSearchView;
import com.baidu.wenku.readermodule.R;

public class ContentSearchDialog extends Dialog implements View.OnClickListener, SearchViewListener {
    public int mAnimId = -1;
    public ContentSearchView searchView;

    public ContentSearchDialog(Context context, int themeResId) {
        super(context, themeResId);

        // Inflated without a parent, so the layout's root parameters are not applied; the view
        // becomes the dialog content in onCreate.
        searchView = (ContentSearchView) LayoutInflater.from(context).inflate(R.layout.dialog_content_search_content, null, false);
        searchView.registerSearchCallBack(this);
    }

    public static ContentSearchDialog getDialog(Context context) {
        ContentSearchDialog searchDilaog = new ContentSearchDialog(context, R.style.custom_common_dialog);
        return searchDilaog;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The value -1 means no override, so the theme's window animations stay in place.
        if (mAnimId != -1) {
            window.setWindowAnimations(mAnimId);
        }
        setContentView(searchView);
    }

    @Override
    public void show() {
        super.show();
        // The width is reapplied after super.show so that each display fills the screen
        // horizontally.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        searchView.smoothScrollToTop();
    }

    public ContentSearchDialog setAnimId(int animId) {
        mAnimId = animId;
        return this;
    }

    @Override
    public void hideMask() {
        dismiss();
    }

    @Override
    public void showSearchView() {
    }
}
