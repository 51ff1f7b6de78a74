/*
 * Receives the OAID result from OaidHelper for an OaidFetchTask: a non-empty OAID is set on the
 * task's ActionManager and saved encoded through StorageUtils, and the result is logged in every
 * case.
 */
package com.baidu.mobads.action;

import android.text.TextUtils;

import com.baidu.mobads.action.utils.EncodeUtils;
import com.baidu.mobads.action.utils.LogUtils;
import com.baidu.mobads.action.utils.OaidHelper;
import com.baidu.mobads.action.utils.StorageUtils;

public class OaidCallback implements OaidHelper.OaidListener {
    private final OaidFetchTask fetchTask;

    public OaidCallback(OaidFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void onOaidResult(String oaid, boolean isSupported) {
        // A null or empty OAID leaves the manager and stored value untouched but is still logged
        // as "null".
        if (!TextUtils.isEmpty(oaid)) {
            fetchTask.actionManager.oaid = oaid;
            StorageUtils.saveOaid(fetchTask.actionManager.getContext(), EncodeUtils.encode(oaid.getBytes()));
        }

        LogUtils.print("用于后台查询，设备OAID的值：" + (TextUtils.isEmpty(oaid) ? "null" : oaid));
        LogUtils.debug("getOAIDisSupport =" + isSupported + ", oaid=" + (TextUtils.isEmpty(oaid) ? "null" : oaid));
    }
}
