/*
 * Posted for a type-120 command, so the fragment's cookie refresh, or its opening of the user
 * center, runs on the UI thread.
 */
package com.baidu.wenku.operationsh5module;

public class RefreshCookieRunnable implements Runnable {
    public final OperationsH5Fragment fragment;

    public RefreshCookieRunnable(OperationsH5Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshCookie();
    }
}
