/*
 * Wraps a SearchResultFragment so a static method of that class can be posted or scheduled as a
 * Runnable, with the fragment as its argument.
 */
package com.baidu.wenku.h5module.hades.view;

public final class SearchResultFragmentRunnable implements Runnable {
    private final SearchResultFragment fragment;

    public SearchResultFragmentRunnable(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SearchResultFragment._lambda$LZfMeQaKQYLQbyBy6ZfyVWZ5EBQ(fragment);
    }
}
