package com.baidu.bdreader.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.bdreader.ui.BDReaderActivity;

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
}
