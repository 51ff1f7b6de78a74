/*
 * Control surface of a reader: reopen it, move reading progress to an index, finish loading or the
 * reader itself, check whether it is finishing, and hear about returned extra data.
 */
package com.baidu.bdlayout.api.ui.listener;

public interface ReaderBaseListener {
     void onExtraDataReturn();

     boolean reopen(boolean needRefreshView);

     void setReadingProgressCurrent(int currentIndex, boolean useAnimation);

     boolean isFinishing();

     void finish();

     void finishLoading();
}
