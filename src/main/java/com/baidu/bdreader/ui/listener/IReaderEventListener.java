package com.baidu.bdreader.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;

import java.util.ArrayList;

/**
 * What the reader screen tells its controller: the reading session's start and end, page turns,
 * the pager reaching either end of what is loaded, and the keys and results it receives.
 */
public interface IReaderEventListener {

    void onReadStart(Activity activity);

    void onReadEnd(Activity activity);

    void onReadDestroy(Activity activity);

    void onBookFinish();

    void onComposed(BDReaderActivity activity, String uri);

    void onPageChanged(int index, View view);

    /**
     * @return true when the controller starts loading the screens before the first one
     */
    boolean onLoadToStart(BDReaderActivity activity);

    /**
     * @return true when the controller starts loading the screens after the last one
     */
    boolean onLoadToEnd(BDReaderActivity activity);

    void onLoadToScreen(BDReaderActivity activity, int screenIndex, int screenCount, boolean autoEnterLastPosition, int from);

    void onGotoPreScreen(BDReaderActivity activity, boolean isFirst, int currentScreenIndex, int screenCount);

    void onGotoNextScreen(BDReaderActivity activity, boolean isFirst, int currentScreenIndex, int screenCount);

    void onDirClick(BDReaderActivity activity, String dirPath);

    void onBackPressed();

    void onCloseCurrentDialog();

    void onActivityResultEvent(int requestCode, int resultCode, Intent data);

    void onOpenBookDoInBackground();

    void onOpenBook(BDReaderActivity activity, String uri);

    ArrayList<ContentChapter> onLoadCatalog(BDReaderActivity activity, String uri);

    void onCategoryClick(BDReaderActivity activity, WKBookmark bookmark);

    /**
     * A file of the book is missing: the controller downloads it, then the screen lays it out.
     */
    void onLackOfFile(BDReaderActivity activity, String uri, int fileIndex, String[] bookFiles, int direction);

    void onCancelLackOfFile(BDReaderActivity activity, String uri, int fileIndex, String[] bookFiles, int direction);

    /**
     * A book file could not be read; docId is the file's path without "file://".
     */
    void onErrorFile(BDReaderActivity activity, String docId);

    void readerViewNoteButtonStatistic();
}
