/*
 * Shows the activity's loading view and, when a book listener is registered, also tells that
 * listener to show loading for this activity.
 */
package com.baidu.lwlayout;

import com.baidu.bdlayout.api.LayoutFacade;

public class ScreenRefreshTask implements Runnable {
    private BDLwActivity activity;

    public ScreenRefreshTask(final BDLwActivity context) {
        activity = context;
    }

    @Override
    public void run() {
        BDLwActivity.showLoadingView2(activity, true);

        // If either the UI listener holder or its book listener is absent, only the activity's own
        // loading view is shown.
        if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners
                ().bookListener != null) {
            LayoutFacade.getInstance().getUiListeners().bookListener.onShowLoading(activity);
        }
    }
}
