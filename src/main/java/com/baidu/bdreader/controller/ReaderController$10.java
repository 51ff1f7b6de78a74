/*
 * Share-panel callback that hides the reader menu's mask when the share UI resets or changes
 * visibility. Both callbacks do the same thing, and each skips it while the activity is finishing.
 * The static $ic interceptor can take over either call, and the body runs only when it returns
 * null.
 */
package com.baidu.bdreader.controller;

import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

public class ReaderController$10 extends ShareActions {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity activity;
    public ReaderController controller;

    public ReaderController$10(ReaderController readerController, BDReaderActivity bDReaderActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over construction
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = readerController;
            initArgs[1] = bDReaderActivity;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Both references are set only when no interceptor took over construction.
        this.controller = readerController;
        this.activity = bDReaderActivity;
    }

    @Override // com.baidu.wenku.shareservicecomponent.listener.ShareActions
    public void onReset() {
        Interceptable interceptable = $ic;
        // The isFinishing test runs after the interceptor test, so the mask of a closing activity
        // is left alone.
        if ((interceptable == null || interceptable.invokeV(1048577, this) == null) && !this.activity.isFinishing()) {
            this.activity.getBDReaderMenu().showMask(false);
        }
    }

    @Override // com.baidu.wenku.shareservicecomponent.listener.ShareActions
    public void onVisibilityChanged(boolean z, boolean z2) {
        Interceptable interceptable = $ic;
        // The two visibility flags are passed to the interceptor but do not change the outcome
        // here: the mask is hidden for any pair of values.
        if ((interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{Boolean.valueOf(z), Boolean.valueOf(z2)}) == null) && !this.activity.isFinishing()) {
            this.activity.getBDReaderMenu().showMask(false);
        }
    }
}
