/*
 * Handler bound to the looper of the thread that builds the countdown view; every message it
 * receives, whatever its content, moves the displayed countdown back by one second.
 */
package com.baidu.wenku.h5module.hades.view;

import android.os.Handler;
import android.os.Message;

public class SearchAdDialogCountDownTimerView$1 extends Handler {
    public final SearchAdDialogCountDownTimerView this$0;

    public SearchAdDialogCountDownTimerView$1(SearchAdDialogCountDownTimerView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        SearchAdDialogCountDownTimerView.performCountDown(this.this$0);
    }
}
