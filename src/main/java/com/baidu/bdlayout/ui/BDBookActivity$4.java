/*
 * Runnable that marks the bound book activity's loading indicator as shown through
 * BDBookActivity.setLoadingShown. It then tells LayoutFacade's activity listener, if one is
 * registered, by calling onLoadingShown with that activity. The constructor only stores the
 * activity unless $ic takes over construction, and run skips its own work when $ic handles the
 * call.
 */
package com.baidu.bdlayout.ui;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDBookActivity$4 implements Runnable {
    // Titan hotfix hook: a loaded patch may take over constructor and method bodies
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDBookActivity activity;

    public BDBookActivity$4(BDBookActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.activity = activity;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // A non-null result from $ic means a patch has supplied this body, so the default work
        // below is skipped.
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        BDBookActivity.setLoadingShown(this.activity, true);
        // The listener holder and its activityListener may each be null, so the callback is
        // optional and its absence is not an error.
        if (!(LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().activityListener == null)) {
            LayoutFacade.getInstance().getUiListeners().activityListener.onLoadingShown(this.activity);
        }
    }
}
