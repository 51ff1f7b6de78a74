/*
 * Routes clicks from FloatingOperationView to MainFragmentActivity: onFloatingViewClick passes the
 * bound activity to a static activity method, with no click data forwarded, unless the Titan hook
 * intercepts.
 */
package com.baidu.student.main.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.ui.widget.FloatingOperationView;

public final class ActivityFloatingClickListener implements FloatingOperationView.FloatingViewClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set once by the constructor; a null activity is stored without a check and passed on as is
     * to the static method.
     */
    public final MainFragmentActivity f$0;

    public ActivityFloatingClickListener(MainFragmentActivity activity) {
        this.f$0 = activity;
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.FloatingOperationView.FloatingViewClickListener
    public final void onFloatingViewClick() {
        // A non-null result from the Titan hook means a patch already handled the call.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            MainFragmentActivity._lambda$o22_x6_cEzJn_xnIGGx29ool1ZE(this.f$0);
        }
    }
}
