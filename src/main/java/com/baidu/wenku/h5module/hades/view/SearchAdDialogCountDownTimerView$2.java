/*
 * Timer task that runs on the Timer's own thread and only posts an empty message to the view's
 * handler, so the digit views are changed on the handler's thread.
 */
package com.baidu.wenku.h5module.hades.view;

import java.util.TimerTask;

public class SearchAdDialogCountDownTimerView$2 extends TimerTask {
    public final SearchAdDialogCountDownTimerView this$0;

    public SearchAdDialogCountDownTimerView$2(SearchAdDialogCountDownTimerView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        SearchAdDialogCountDownTimerView.handlerOf(this.this$0).sendEmptyMessage(0);
    }
}
