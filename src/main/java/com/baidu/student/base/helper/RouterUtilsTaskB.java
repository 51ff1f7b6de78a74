/*
 * A Runnable that holds an activity and calls RouterUtils.routeInvite with it only when run.
 */
package com.baidu.student.base.helper;

import android.app.Activity;

public final class RouterUtilsTaskB implements Runnable {
    
    private final Activity activity;

    @Override
    public final void run() {
        RouterUtils.routeInvite(activity);
    }

    public RouterUtilsTaskB(Activity activity) {
        this.activity = activity;
    }
}
