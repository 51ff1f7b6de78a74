/*
 * Second step of the deferred start-up that PostInitRunnable posts. It calls prepareCreateData
 * first and then initCreateData(false), in that order.
 */
package com.baidu.bdreader.ui;

public class InitDataRunnable implements Runnable {
    private final PostInitRunnable owner;

    public InitDataRunnable(PostInitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BDReaderActivity.prepareCreateData(owner.activity);
        owner.activity.initCreateData(false);
    }

}
