/*
 * Runs on the thread BaiduAction.logAction starts, requesting the OAID through OaidHelper with an
 * OaidCallback that writes the result into the shared ActionManager.
 */
package com.baidu.mobads.action;

import com.baidu.mobads.action.utils.LogUtils;
import com.baidu.mobads.action.utils.OaidHelper;

public final class OaidFetchTask implements Runnable {
    final ActionManager actionManager;

    public OaidFetchTask(ActionManager actionManager) {
        this.actionManager = actionManager;
    }

    @Override
    public void run() {
        try {
            OaidHelper miitWrapper = new OaidHelper(new OaidCallback(this));
            miitWrapper.requestOaid(actionManager.getContext());
        } catch (Exception ex) {
            LogUtils.debug(ex.getMessage());
        }
    }
}
