/*
 * Supplies the zid to callers in any process. In the main process, getZid reads the zid directly.
 * Elsewhere, it delegates the call to GetZidWithDelegation on the main process and unpacks the
 * string from the returned Bundle.
 */
package com.baidu.student.bdhost.impl.zid;

import android.content.Context;
import android.os.Bundle;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;
import com.baidu.searchbox.process.ipc.delegate.DelegateUtils;
import com.baidu.searchbox.process.ipc.util.ProcessUtils;
import com.baidu.sofire.ac.FH;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppZidManager;

public class SwanAppZidManagerImpl implements ISwanAppZidManager {

    @Override
    public String getZidAnyProcess(Context context) {
        if (!ProcessUtils.isMainProcess()) {
            return getZidWithDelegation(context);
        }
        return getZid(context);
    }

    public static String getZid(Context context) {
        // The context argument is not used; the application context from AppRuntime is passed
        // instead.
        return FH.gz(AppRuntime.getAppContext());
    }

    /**
     * 非主进程时，委托主进程获取 zid
     */
    private String getZidWithDelegation(Context context) {

        String zid = "";
        DelegateResult result =
                DelegateUtils.callOnMainProcess(context, GetZidWithDelegation.class, null);
        // If the delegated call fails, the method keeps the empty-string default, so callers get
        // an empty string rather than null.
        if (result.isOk()) {
            Bundle bd = result.mResult;
            // The key must match GetZidWithDelegation.RESULT; if the key is missing, the method
            // also returns an empty string.
            zid = bd.getString("result", "");
        }
        return zid;
    }
}
