/*
 * Adapts a BookDataManager result callback to a BookOperationService result listener, passing the
 * boolean through unchanged and skipping the call when no listener was given.
 */
package com.baidu.wenku.book;

import com.baidu.wenku.uniformbusinesscomponent.BookOperationService;

/**
 * 将结果转发给监听者
 */
class ShelfAddCallback implements BookDataManager.ResultCallback {
    private final BookBusinessImpl owner;
    private final BookOperationService.ResultListener listener;

    ShelfAddCallback(BookBusinessImpl owner, BookOperationService.ResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
