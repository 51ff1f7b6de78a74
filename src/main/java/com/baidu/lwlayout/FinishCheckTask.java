/*
 * Moves onto the activity's main handler to start the reader engine and open the book, and
 * finishes the activity when opening fails. Nothing happens when there is no handler.
 */
package com.baidu.lwlayout;

public class FinishCheckTask implements Runnable {

    private BDLwActivity activity;

    public FinishCheckTask(BDLwActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        if (BDLwActivity.getMainHandler(activity) == null) return;
        BDLwActivity.getMainHandler(activity).post(new Runnable() {
            public void run() {
                // The posted work may run after the activity has begun closing, so it stops there.
                if (activity.isFinishing()) {
                    return;
                }
                BDLwActivity.initReaderEngine(activity);
                if (!BDLwActivity.openBook(activity)) {
                    activity.finish();
                }
            }
        });
	}
}
