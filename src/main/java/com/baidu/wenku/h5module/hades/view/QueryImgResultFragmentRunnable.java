/*
 * Wraps a QueryImgResultFragment so a static method of that class can be posted or scheduled as a
 * plain Runnable, with the fragment as its only argument.
 */
package com.baidu.wenku.h5module.hades.view;

public final class QueryImgResultFragmentRunnable implements Runnable {
    private final QueryImgResultFragment fragment;

    public QueryImgResultFragmentRunnable(QueryImgResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        QueryImgResultFragment._lambda$QqPHcZwXF8_k9K67uUKS9k5hW3M(fragment);
    }
}
