/*
 * Runnable that hands the captured PayDialogView to PayDialogView.showAfterDelay when run, so
 * showing can be scheduled as a task.
 */
package com.baidu.wenku.bdreader.ui.widget.paydialog;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class PayDialogViewShowAfterDelayTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final PayDialogView dialogView;

    public PayDialogViewShowAfterDelayTask(PayDialogView payDialogView) {
        this.dialogView = payDialogView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Interceptable interceptable = $ic;
        // A non-null result from an installed interceptable replaces the showAfterDelay call
        // entirely.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            PayDialogView.showAfterDelay(this.dialogView);
        }
    }
}
