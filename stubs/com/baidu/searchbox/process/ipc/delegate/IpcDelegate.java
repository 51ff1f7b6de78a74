// Stand-in for the maker's process IPC library (com.baidu.searchbox.process.ipc.delegate): a call
// on the main process, run in place as DelegateUtils does.
package com.baidu.searchbox.process.ipc.delegate;

import android.content.Context;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;

public class IpcDelegate {
    public static DelegateResult callOnMainProcess(Context context,
            Class<? extends ProviderDelegation> delegation, Bundle params) {
        return DelegateUtils.callOnMainProcess(context, delegation, params);
    }
}
