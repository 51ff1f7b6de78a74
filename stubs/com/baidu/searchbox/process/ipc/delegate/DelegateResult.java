// Stand-in for the maker's process IPC library (com.baidu.searchbox.process.ipc.delegate): the
// outcome of a call made in the main process; code 0 is success.
package com.baidu.searchbox.process.ipc.delegate;

import android.os.Bundle;

public class DelegateResult {
    public static final int CODE_OK = 0;
    public static final int CODE_ERROR = 1;

    public final int mResultCode;
    public final Bundle mParams;
    public final Bundle mResult;

    public DelegateResult(int resultCode, Bundle params, Bundle result) {
        mResultCode = resultCode;
        mParams = params == null ? new Bundle() : params;
        mResult = result == null ? new Bundle() : result;
    }

    public boolean isOk() {
        return mResultCode == CODE_OK;
    }
}
