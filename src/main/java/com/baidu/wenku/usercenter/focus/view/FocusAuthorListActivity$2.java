/*
 * Click handler for the network-error view that restarts the first load. It swaps the error view
 * for the loading view at once. The request itself goes to a Runnable scheduled on the UI thread,
 * so the presenter is called only after the visibility change has been made.
 */
package com.baidu.wenku.usercenter.focus.view;

import android.view.View;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class FocusAuthorListActivity$2 implements View.OnClickListener {
    public final FocusAuthorListActivity this$0;

    public FocusAuthorListActivity$2(FocusAuthorListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Retry tap: show loading and hide the error view, then request the first page after
        // 300 ms.
        if (FocusAuthorListActivity.getLoadingView(this.this$0).getVisibility() != View.VISIBLE) {
            FocusAuthorListActivity.getLoadingView(this.this$0).setVisibility(View.VISIBLE);
        }
        if (FocusAuthorListActivity.getNetworkErrorView(this.this$0).getVisibility() != View.GONE) {
            FocusAuthorListActivity.getNetworkErrorView(this.this$0).setVisibility(View.GONE);
        }
        // The presenter is looked up when the task runs, not now, which is why the Runnable keeps
        // a reference back to this listener and through it to the activity.
        TaskExecutor2.scheduleTaskOnUiThread(new FocusAuthorListActivity$2$1(this), 300L);
    }
}
