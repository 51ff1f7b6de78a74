/*
 * A Runnable that, when run, passes its popup manager, view and text view to
 * PopupManager.animateDismiss, unless the static interceptor handles the call.
 */
package com.baidu.student.base.bootstrap;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;

public final class PopupDismissTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * All three values are fixed at construction and passed on exactly as given.
     */
    public final PopupManager popupManager;
    public final View view;
    public final WKTextView textView;

    public PopupDismissTask(PopupManager popupManager, View view, WKTextView textView) {
        this.popupManager = popupManager;
        this.view = view;
        this.textView = textView;
    }

    @Override
    public final void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            PopupManager.animateDismiss(this.popupManager, this.view, this.textView);
        }
    }
}
