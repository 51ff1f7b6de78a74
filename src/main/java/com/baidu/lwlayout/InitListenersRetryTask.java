/*
 * Runnable that calls the activity's initListeners and prints any Exception instead of letting it
 * reach the running thread.
 */
package com.baidu.lwlayout;

public class InitListenersRetryTask implements Runnable {

    private BDLwActivity activity;

    public InitListenersRetryTask(BDLwActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        try {
            activity.initListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
