/*
 * Lets a QueryImgResultFragment do work when the thread's message queue goes idle, by passing the
 * fragment to a static method of that class.
 */
package com.baidu.wenku.h5module.hades.view;

import android.os.MessageQueue;

public final class QueryImgResultFragmentIdleHandler implements MessageQueue.IdleHandler {
    private final QueryImgResultFragment fragment;

    public QueryImgResultFragmentIdleHandler(QueryImgResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean queueIdle() {
        // The boolean is passed straight back: true keeps this handler registered for later idle
        // moments, false removes it.
        return QueryImgResultFragment._lambda$Vg36_y5uLKeVquBrELGbQGfn1jQ(fragment);
    }
}
