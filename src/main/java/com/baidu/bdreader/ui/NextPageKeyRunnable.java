/*
 * Turns next-page handling back on by setting BDReaderActivity's static flag to true when a
 * handler or thread runs it.
 */
package com.baidu.bdreader.ui;

public class NextPageKeyRunnable implements Runnable {
    private final BDReaderActivity activity;

    public NextPageKeyRunnable(BDReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BDReaderActivity.setNextPageEnabled(true);
    }

}
