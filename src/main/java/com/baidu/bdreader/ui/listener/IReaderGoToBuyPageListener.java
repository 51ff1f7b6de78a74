package com.baidu.bdreader.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.layout.entity.WKBookmark;

import java.util.Hashtable;

/**
 * The reader reached a chapter buy page: the listener puts its buy view into addView and registers
 * it in contentMap, so it is removed with the page.
 */
public interface IReaderGoToBuyPageListener {
    void onGoToBuy(Context context, RelativeLayout addView, int fileIndex, int paragraphStartIndex,
                   int wordStartIndex, int screenIndex, String uri, Hashtable<String, View> contentMap,
                   WKBookmark pageStartBookmark, WKBookmark pageEndBookmark);
}
