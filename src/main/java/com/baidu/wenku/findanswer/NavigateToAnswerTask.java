/*
 * Runs after a search that found results: asks the hub's page navigator to open the first result's
 * catalog page with source value 1, then tells the caller's listener that the search succeeded.
 */
package com.baidu.wenku.findanswer;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

/**
 * Task that opens the found answer and reports success to the listener
 */
class NavigateToAnswerTask implements Runnable {
    private final SearchAnswerCallback searchCallback;
    private final String answerId;

    public NavigateToAnswerTask(SearchAnswerCallback searchCallback, String answerId) {
        this.searchCallback = searchCallback;
        this.answerId = answerId;
    }

    @Override
    public void run() {
        BusinessServiceHub.getInstance().getPageNavigator()
                .showTab(
                        searchCallback.activity,
                        answerId,
                        1);

        // The listener is optional; when it is null, the page still opens and nothing is reported.
        if (searchCallback.callback != null) {
            searchCallback.callback.onSuccess(0, null);
        }
    }
}
