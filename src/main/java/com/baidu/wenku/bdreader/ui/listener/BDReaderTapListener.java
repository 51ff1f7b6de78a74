package com.baidu.wenku.bdreader.ui.listener;

import android.view.MotionEvent;

/**
 * A view on a reader page that may take a single tap before the page does (links, images...).
 */
public interface BDReaderTapListener {

    /**
     * @return true when the view consumed the tap, so the page neither turns nor opens its menu
     */
    boolean onChildViewSingleTapUp(MotionEvent e);
}
