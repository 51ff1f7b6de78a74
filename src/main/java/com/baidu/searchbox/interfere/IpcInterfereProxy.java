package com.baidu.searchbox.interfere;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;

/**
 * 主进程中应答其他进程的网络干预查询
 */
public class IpcInterfereProxy extends ProviderDelegation {

    @Override
    public Bundle execCall(Bundle params) {
        Bundle result = new Bundle();
        String method = params == null ? null : params.getString(IpcMethodParams.KEY_METHOD);
        if (TextUtils.equals(method, "method_isPeakTime")) {
            result.putBoolean("key_isPeakTime", NetworkInterfereManager.getInstance().isPeakTime());
        } else if (TextUtils.equals(method, "method_getDelayTime")) {
            result.putInt("key_getDelayTime", NetworkInterfereManager.getInstance().getDelayTime());
        }
        return result;
    }
}
