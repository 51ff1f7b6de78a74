/*
 * Reports a failed or empty search to the caller's listener, if there is one, with code 0 and no
 * data.
 */
package com.baidu.wenku.findanswer;

/**
 * Task to handle search failure
 */
class SearchFailureTask implements Runnable {
    private final SearchAnswerCallback searchCallback;

    public SearchFailureTask(SearchAnswerCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    public void run() {
        if (searchCallback.callback != null) {
            searchCallback.callback.onError(0, null);
        }
    }
}
