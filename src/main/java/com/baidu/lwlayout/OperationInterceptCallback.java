/*
 * Forwards the layout library's intercept flag directly to the activity's setNeedIntercept,
 * keeping no state of its own.
 */
package com.baidu.lwlayout;

import com.baidu.bdlayout.api.ui.listener.OperationInterceptListener;

public class OperationInterceptCallback implements OperationInterceptListener {
    private BDLwActivity activity;

    public OperationInterceptCallback(BDLwActivity context) {
        this.activity = context;
    }

    @Override
    public void onOperationIntercepted(boolean needIntercept) {
        activity.setNeedIntercept(needIntercept);
    }

}
