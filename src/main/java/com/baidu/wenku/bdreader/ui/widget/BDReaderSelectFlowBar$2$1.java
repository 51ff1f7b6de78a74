/*
 * Holds the status code and body of one translation response, so the network callback can hand
 * their parsing to a TaskExecutor2 task that passes both to the bar's parser.
 */
package com.baidu.wenku.bdreader.ui.widget;

public class BDReaderSelectFlowBar$2$1 implements Runnable {
    public final BDReaderSelectFlowBar$2 owner;
    public final int statusCode;
    public final String response;

    public BDReaderSelectFlowBar$2$1(BDReaderSelectFlowBar$2 owner, int statusCode, String response) {
        this.owner = owner;
        this.statusCode = statusCode;
        this.response = response;
    }

    @Override
    public void run() {
        BDReaderSelectFlowBar.accessParseTranslateResult(owner.bar, statusCode, response);
    }
}
