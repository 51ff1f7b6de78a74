/*
 * Adapts BookDataManager's success and failure progress callback to a BookOperationService status
 * listener, forwarding each outcome to the listener method of the same name and doing nothing when
 * the listener is null.
 */
package com.baidu.wenku.book;

import com.baidu.wenku.uniformbusinesscomponent.BookOperationService;

/**
 * 将成功/失败回调转发给监听者
 */
class ShelfQueryCallback implements BookDataManager.ProgressCallback {
    private final BookBusinessImpl owner;
    private final BookOperationService.StatusListener listener;

    ShelfQueryCallback(BookBusinessImpl owner, BookOperationService.StatusListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
