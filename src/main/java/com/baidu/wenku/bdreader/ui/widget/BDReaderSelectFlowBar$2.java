/*
 * Receives the reply to the translation request. A success schedules a task that parses the status
 * and body. A failure skips parsing and shows the bar's default text as an error result.
 */
package com.baidu.wenku.bdreader.ui.widget;

import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class BDReaderSelectFlowBar$2 extends CodedCallback {
    public final BDReaderSelectFlowBar bar;

    public BDReaderSelectFlowBar$2(BDReaderSelectFlowBar bar) {
        this.bar = bar;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        TaskExecutor2.executeTask(new BDReaderSelectFlowBar$2$1(this, statusCode, response));
    }

    @Override
    public void onFailure(int errorNo, String msg) {
        BDReaderSelectFlowBar.accessShowTranslateResult(bar, true, BDReaderSelectFlowBar.accessDefaultText(bar));
    }
}
