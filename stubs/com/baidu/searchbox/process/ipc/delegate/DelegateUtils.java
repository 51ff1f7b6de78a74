// Stand-in for the maker's process IPC library (com.baidu.searchbox.process.ipc.delegate): the app
// runs in one process here, so the delegation runs in place; a failure gives an error result.
package com.baidu.searchbox.process.ipc.delegate;

import android.content.Context;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;

public class DelegateUtils {
    public static DelegateResult callOnMainProcess(Context context,
            Class<? extends ProviderDelegation> delegation, Bundle params) {
        Bundle args = params == null ? new Bundle() : params;
        try {
            Bundle result = delegation.getDeclaredConstructor().newInstance().execCall(args);
            return new DelegateResult(DelegateResult.CODE_OK, args, result);
        } catch (Exception e) {
            return new DelegateResult(DelegateResult.CODE_ERROR, args, null);
        }
    }
}
