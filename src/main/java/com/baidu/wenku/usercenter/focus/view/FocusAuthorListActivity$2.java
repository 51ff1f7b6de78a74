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
        // Retry tap: show loading and hide the error view, then request the first page after 300
        // ms. The values 0 and 8 are View.VISIBLE and View.GONE.
        if (FocusAuthorListActivity.getLoadingView(this.this$0).getVisibility() != 0) {
            FocusAuthorListActivity.getLoadingView(this.this$0).setVisibility(0);
        }
        if (FocusAuthorListActivity.getNetworkErrorView(this.this$0).getVisibility() != 8) {
            FocusAuthorListActivity.getNetworkErrorView(this.this$0).setVisibility(8);
        }
        TaskExecutor2.scheduleTaskOnUiThread(new FocusAuthorListActivity$2$1(this), 300L);
    }
}
