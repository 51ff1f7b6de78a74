/*
 * Clears the HTTP layer's BDUSS; clearUserData runs it on the UI thread after one second.
 */
package com.baidu.common.account;

import com.baidu.wenku.netcomponent.HttpRequestManager;

public final class RefreshTask implements Runnable {
    @Override
    public void run() {
        HttpRequestManager.getInstance().setBduss(null);
    }
}
