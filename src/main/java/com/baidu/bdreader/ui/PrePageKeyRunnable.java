/*
 * Turns previous-page handling back on by setting BDReaderActivity's static flag to true when a
 * handler or thread runs it.
 */
package com.baidu.bdreader.ui;

public class PrePageKeyRunnable implements Runnable {
    private final BDReaderActivity activity;

    public PrePageKeyRunnable(BDReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BDReaderActivity.setPrePageEnabled(true);
    }

}
