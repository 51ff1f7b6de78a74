/*
 * Holds a HadesViewBase together with a JS name and two string arguments, so the call can run
 * later as a Runnable that passes all four to a static HadesViewBase method.
 */
package com.baidu.wenku.h5module.hades.view;

public final class HadesViewBaseRunnable implements Runnable {
    private final HadesViewBase hadesViewBase;
    private final String jsArg1;
    private final String jsArg2;
    private final String jsName;

    public HadesViewBaseRunnable(HadesViewBase hadesViewBase, String jsName, String jsArg1, String jsArg2) {
        this.hadesViewBase = hadesViewBase;
        this.jsName = jsName;
        this.jsArg1 = jsArg1;
        this.jsArg2 = jsArg2;
    }

    @Override
    public final void run() {
        HadesViewBase._lambda$fIG_xrBv3wYhbEN8PUSbZcWKeIQ(hadesViewBase, jsName, jsArg1, jsArg2);
    }
}
