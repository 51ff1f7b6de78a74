package com.baidu.bdreader.ui.listener;

import com.baidu.bdreader.ui.BDReaderActivity;

/**
 * Clicks in the reader's header menu. A listener handles only the clicks it overrides.
 */
public interface IReaderMenuEventListener {
    default void onBackClick() {
    }

    default void onImageClick(BDReaderActivity activity) {
    }

    default void onBookShelfClick(BDReaderActivity activity) {
    }
}
