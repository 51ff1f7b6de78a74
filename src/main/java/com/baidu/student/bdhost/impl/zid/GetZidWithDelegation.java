/*
 * Answers a cross-process call by reading the zid through the runtime zid manager with the
 * application context. It returns the zid in a new Bundle under the key result.
 */
package com.baidu.student.bdhost.impl.zid;

import android.os.Bundle;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;
import com.baidu.swan.apps.ioc.SwanAppRuntime;

/**
 * get zid 的委托实现，获得主进程 zid，返回给小程序
 */
public class GetZidWithDelegation extends ProviderDelegation {

    /**
     * SwanAppZidManagerImpl reads this key as a literal string, so the two values must stay equal.
     */
    public static final String RESULT = "result";

    @Override
    public Bundle execCall(Bundle args) {
        Bundle result = new Bundle();
        result.putString(RESULT,
                SwanAppRuntime.getZidManagerRuntime().getZidAnyProcess(AppRuntime.getAppContext()));
        return result;
    }

}
