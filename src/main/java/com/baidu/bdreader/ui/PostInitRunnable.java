/*
 * Posts an InitDataRunnable to the activity's handler, so initialisation runs as a later message
 * on that handler's queue rather than within the current one.
 */
package com.baidu.bdreader.ui;

public class PostInitRunnable implements Runnable {
    /**
     * Package-visible so that InitDataRunnable can reach the activity through this owner.
     */
    final BDReaderActivity activity;

    public PostInitRunnable(BDReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BDReaderActivity.getHandler(activity).post(new InitDataRunnable(this));
    }

}
