/*
 * A sliding side menu whose content is a BookMarkWidget holding the chapter catalog and bookmarks.
 * onCreateView inflates the layout, keeps the content view in mContentLayout, registers it for
 * slide events and applies the day theme. The remaining methods cast that view and forward theme
 * changes, the listener, flags and chapter queries to it. These forwards depend on onCreateView
 * having run; only setFromNote and setScreenHoleStyle check for a null content view.
 */
package com.baidu.bdreader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.baidu.bdreader.ui.BDReaderMenuInterface;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;

import java.util.ArrayList;

import com.baidu.wenku.readermodule.R;

/**
 * 目录侧边视图
 *
 */

public class BDReaderSideMenu extends SlidingMenu {

    public BDReaderSideMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BDReaderSideMenu(Context context) {
        super(context);
    }

    public BDReaderSideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The content must already be created, because the cast runs without a null check.
     */
    public void setBookMarkCatalogListener(BDReaderMenuInterface.IBookMarkCatalogListener listener) {
        ((BookMarkWidget)this.mContentLayout).setBookMarkCatalogListener(listener);
    }

    /**
     * Both the panel background and the widget's own colors are switched, so the two stay in the
     * same theme.
     */
    public void setUpNightTheme() {
        mContentLayout.setBackgroundResource(R.color.color_555555);
        ((BookMarkWidget)this.mContentLayout).setUpNightTheme();
    }

    public void setUpDayTheme() {
        mContentLayout.setBackgroundResource(R.color.white);
        ((BookMarkWidget)this.mContentLayout).setUpDayTheme();
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        // Passing true attaches the inflated layout directly to this menu.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.bdreader_pro_widget_slide_menu, this, true);
        mContentLayout = (BookMarkWidget)mRootView.findViewById(R.id.content);
        // The widget receives open and close slides, so it can react to the menu's movement.
        addOnSlideListener((BookMarkWidget)mContentLayout);
        setUpDayTheme();
    }

    @Override
    public void openOrCloseView() {
        super.openOrCloseView();
    }

    /**
     * The theme switches instantly, unlike the animated fade in the settings menu.
     */
    public void setNightModel(boolean isNight) {

        if (isNight) {
            setUpNightTheme();
        } else {
            setUpDayTheme();
        }

    }

    public ArrayList<ContentChapter> getContentChapter() {
        return ((BookMarkWidget)this.mContentLayout).getContentChapters();
    }

    public void setFromNote() {
        if (mContentLayout != null) {
            ((BookMarkWidget) mContentLayout).setFromNoteFlag();
        }
    }

    public void setScreenHoleStyle() {
        if (mContentLayout != null) {
            ((BookMarkWidget) mContentLayout).setScreenHoleStyle();
        }
    }

}
