package com.baidu.bdlayout.api.ui;

import com.baidu.bdlayout.api.ui.listener.ReaderBaseListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;

/**
 * UI 层控制器封装。
 */
public class UiPresenter {
    public ReaderController2 uiController;

    /**
     * Initializes the UI controller.
     *
     * @param baseListener base listener instance
     */
    public void initController(ReaderBaseListener baseListener) {
        uiController = new ReaderController2(baseListener);
    }

    /**
     * Binds controller listeners, creating the controller if needed.
     */
    public void bindListeners(ReaderBaseListener baseListener, Object behaviorListener) {
        // A new controller takes both listeners through its constructor, so bindListeners is not
        // also called on it.
        if (uiController == null) {
            uiController = new ReaderController2(baseListener, behaviorListener);
            return;
        }
        uiController.bindListeners(baseListener, behaviorListener);
    }

    /**
     * Whether a book is currently opened.
     *
     * @return true when a book is open
     */
    public boolean isBookOpen() {
        // Reads static fields on ReaderController2, so the result reflects state shared by all
        // presenters, not only this one.
        return ReaderController2.bookStatus != null && ReaderController2.mWkBook != null;
    }

    /**
     * Whether the UI controller has been created.
     *
     * @return true when a controller exists
     */
    public boolean hasListener() {
        return uiController != null;
    }

    /**
     * 释放控制器与静态缓存。
     */
    public void release() {
        if (uiController != null) {
            uiController.destroy();
        }
        // The static book state is cleared even when no controller exists, so release also resets
        // a book opened through another presenter.
        ReaderController2.bookStatus = null;
        ReaderController2.mWkBook = null;
        uiController = null;
    }
}
