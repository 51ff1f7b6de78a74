/*
 * A Runnable that keeps a parameter map and an activity, and passes them to
 * RouterUtils.routePositionPage when run, so the call can be posted instead of made at once.
 */
package com.baidu.student.base.helper;

import android.app.Activity;

import java.util.HashMap;

public final class RouterUtilsTaskA implements Runnable {
    
    private final HashMap map;
    private final Activity activity;

    @Override
    public final void run() {
        RouterUtils.routePositionPage(map, activity);
    }

    public RouterUtilsTaskA(HashMap map, Activity activity) {
        this.map = map;
        this.activity = activity;
    }
}
