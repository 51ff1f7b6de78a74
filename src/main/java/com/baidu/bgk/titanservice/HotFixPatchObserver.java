/*
 * Receives patch-install notifications from the Titan PatchManager and passes the status code and
 * bundle on to HotFixManager.handlePatchInstalled, unless the interceptor in $ic returns a
 * non-null result.
 */
package com.baidu.bgk.titanservice;

import android.os.Bundle;

import com.baidu.titan.sdk.pm.PatchManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class HotFixPatchObserver implements PatchManager.PatchInstallObserver {
    public static Interceptable $ic;
    /**
     * A single eagerly created instance; the private constructor keeps other code from making
     * more.
     */
    public static final HotFixPatchObserver INSTANCE = new HotFixPatchObserver();
    public transient FieldHolder $fh;

    private HotFixPatchObserver() {
    }

    @Override // com.baidu.titan.sdk.pm.PatchManager.PatchInstallObserver
    public final void onPatchInstalled(int i, Bundle bundle) {
        Interceptable interceptable = $ic;
        // The handler runs when no interceptor is set or when the interceptor returns null for
        // this call.
        if (interceptable == null || interceptable.invokeIL(1048576, this, i, bundle) == null) {
            HotFixManager.handlePatchInstalled(i, bundle);
        }
    }
}
