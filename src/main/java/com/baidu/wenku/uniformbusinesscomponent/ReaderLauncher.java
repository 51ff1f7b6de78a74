package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;
import android.content.Context;

public interface ReaderLauncher {

    /**
     * i, j and flag are passed through unnamed as they stand.
     */
    void openReader(Activity activity, String docId, String from, String query, int i, int j, int flag);

    /**
     * This variant takes a Context rather than an Activity and adds tab, type, source, indices,
     * read model and page.
     */
    void openReaderWithOptions(Context activity, String docId, String from, String query, String tabParam, String type, int source, int selectedIndex, int wordIndex, int readModel, int page);

    void showTipOnCollect(Activity activity);

    void showTipOnCopy(Activity activity);

    void showTipOnDownload(Activity activity);

    void openSearch(Context context, String query, String extra);

    void openTab(Activity context, int entryType);

    void openLink(Context context, String url, String title, String from, String source);
}
