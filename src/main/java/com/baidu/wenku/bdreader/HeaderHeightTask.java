/*
 * Runnable that the manager posts 3000 ms after a header view is created; it stores that view's
 * height in the manager at that moment and logs it, so getHeaderHeight is 0 until it runs.
 */
package com.baidu.wenku.bdreader;

import android.view.View;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

class HeaderHeightTask implements Runnable {
    private final BookReaderManager manager;
    private final View view;

    public HeaderHeightTask(BookReaderManager booklReaderManager, View longView) {
        manager = booklReaderManager;
        view = longView;
    }

    @Override
    public void run() {
        manager.setHeaderHeight(view.getHeight());
        LogUtils2.d("--RecyclerViewPage--", "--mHeaderHeight:--" + manager.getHeaderHeight());
    }
}
