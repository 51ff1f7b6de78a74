/*
 * Runnable that calls the activity's initListeners, printing any Exception rather than throwing it
 * to its caller.
 */
package com.baidu.lwlayout;

public class InitListenersTask implements Runnable {

    private BDLwActivity activity;

    public InitListenersTask(BDLwActivity context) {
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
