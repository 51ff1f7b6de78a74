/*
 * Lets a SearchResultFragment do work when the thread's message queue goes idle, by passing the
 * fragment to a static method of that class.
 */
package com.baidu.wenku.h5module.hades.view;

import android.os.MessageQueue;

public final class SearchResultFragmentIdleHandler implements MessageQueue.IdleHandler {
    private final SearchResultFragment fragment;

    public SearchResultFragmentIdleHandler(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean queueIdle() {
        // The boolean is passed straight back: true keeps this handler registered for later idle
        // moments, false removes it.
        return SearchResultFragment._lambda$ZXnax9RIomHtH87FYbfTbsT57Ew(fragment);
    }
}
