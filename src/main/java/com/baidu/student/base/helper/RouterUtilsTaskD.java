/*
 * A Runnable that holds an activity and calls RouterUtils.routeNewGift with it only when run.
 */
package com.baidu.student.base.helper;

import android.app.Activity;

public final class RouterUtilsTaskD implements Runnable {
    
    private final Activity activity;

    @Override
    public final void run() {
        RouterUtils.routeNewGift(activity);
    }

    public RouterUtilsTaskD(Activity activity) {
        this.activity = activity;
    }
}
