// Stand-in for Huawei's task library (com.huawei.hmf.tasks): the task type and its listeners.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** The default executor for task listeners: the main thread. */
public final class e {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor UI = MAIN::post;

    public static Executor aa() {
        return UI;
    }
}
