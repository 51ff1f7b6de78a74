/*
 * Implements both result methods as no-ops, so a call handed this callback has no follow-up on
 * success or on error.
 */
package com.baidu.bdreader.layout;

import com.baidu.bdlayout.callback.Callback2;

class EmptyCallback implements Callback2 {
    private final BookLayoutManager layoutManager;

    EmptyCallback(BookLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onError(int code, Object obj) {
    }

    @Override
    public void onSuccess(int code, Object obj) {
    }
}
