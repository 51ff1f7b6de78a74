package com.baidu.bdreader.ui.listener;

import com.baidu.bdlayout.layout.entity.LayoutEventType;

/**
 * What the layout side tells the reader screen: screen counts, loading state, pages laid out and
 * files that are missing or broken.
 */
public interface ILayoutEventlistener {
    void onScreenCountChange(int index, int count, boolean smooth);
    void onLoadCompleted(LayoutEventType state);
    void onLoading(LayoutEventType state);
    void onResponseLayout(int index);
    void onRefreshSpecialView(int index);
    void onLackOfFile(int targetIndex, int direction);
    void onCancelLackOfFile(int targetIndex, int direction);
    void onErrorFile();
}
