/*
 * Posts a ResumeDataRunnable to the activity's handler, so resume data loads in a later message on
 * that handler's queue.
 */
package com.baidu.bdreader.ui;

public class PostResumeRunnable implements Runnable {
    /**
     * Package-visible so that ResumeDataRunnable can reach the activity through this owner.
     */
    final BDReaderActivity activity;

    public PostResumeRunnable(BDReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BDReaderActivity.getHandler(activity).post(new ResumeDataRunnable(this));
    }

}
