/*
 * A Runnable that keeps a parameter map and a context, and passes them to
 * RouterUtils.routePlanPage when run, so the call can be deferred.
 */
package com.baidu.student.base.helper;

import android.content.Context;

import java.util.HashMap;

public final class RouterUtilsTaskC implements Runnable {
    
    private final HashMap map;
    private final Context context;

    @Override
    public final void run() {
        RouterUtils.routePlanPage(map, context);
    }

    public RouterUtilsTaskC(HashMap map, Context context) {
        this.map = map;
        this.context = context;
    }
}
