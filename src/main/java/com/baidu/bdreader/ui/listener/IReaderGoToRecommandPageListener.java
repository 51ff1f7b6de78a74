package com.baidu.bdreader.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Hashtable;

/**
 * The reader reached the recommend page at the end of a book: the listener fills parent and
 * registers its views in contentMap.
 */
public interface IReaderGoToRecommandPageListener {
    void onGoToRecommandPage(Context context, RelativeLayout parent, Hashtable<String, View> contentMap);
}
