/*
 * Adapts an EmulatorDetector result callback to WKApplication: onResult hands the stored
 * WKApplication and the isEmulator flag to the static
 * WKApplication._lambda$fhbk5QJMf48Vcb0fuw7sL9_wKkY.
 */
package com.baidu.student;

import com.baidu.student.util.EmulatorDetector;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$WKApplication$fhbk5QJMf48Vcb0fuw7sL9_wKkY implements EmulatorDetector.OnEmulatorDetectorListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set once by the constructor, so every onResult call passes the same WKApplication.
     */
    public final WKApplication f$0;

    public _$$Lambda$WKApplication$fhbk5QJMf48Vcb0fuw7sL9_wKkY(WKApplication wKApplication) {
        this.f$0 = wKApplication;
    }

    @Override
    public final void onResult(boolean isEmulator) {
        Interceptable interceptable = $ic;
        // The forward is skipped only when $ic is set and returns a non-null result for this value.
        if (interceptable == null || interceptable.invokeZ(1048576, this, isEmulator) == null) {
            WKApplication._lambda$fhbk5QJMf48Vcb0fuw7sL9_wKkY(this.f$0, isEmulator);
        }
    }
}
