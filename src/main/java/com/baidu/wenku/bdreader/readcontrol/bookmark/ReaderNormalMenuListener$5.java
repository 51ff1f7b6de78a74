/*
 * Share callbacks that keep the reader's mask in step with the share panel. The first boolean of
 * each visibility change is stored as a pending flag on the owner. A later reset hides the mask
 * only when that flag is true.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

public class ReaderNormalMenuListener$5 extends ShareActions {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderNormalMenuListener owner;

    public ReaderNormalMenuListener$5(ReaderNormalMenuListener readerNormalMenuListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{readerNormalMenuListener};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.owner = readerNormalMenuListener;
    }

    @Override // com.baidu.wenku.shareservicecomponent.listener.ShareActions
    public void onReset() {
        Interceptable interceptable = $ic;
        // Both the interceptor check and the owner's pending flag must pass before the mask is
        // hidden.
        if ((interceptable == null || interceptable.invokeV(1048577, this) == null) && ReaderNormalMenuListener.isDownloadPending(this.owner)) {
            this.owner.readerController.setMaskVisible(false);
        }
    }

    @Override // com.baidu.wenku.shareservicecomponent.listener.ShareActions
    public void onVisibilityChanged(boolean z, boolean z2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{Boolean.valueOf(z), Boolean.valueOf(z2)}) == null) {
            // When the second argument is true, the mask is hidden at once, before the flag is
            // updated.
            if (z2) {
                this.owner.readerController.setMaskVisible(false);
            }
            // The flag is overwritten each time. For example, a call with (true, false) followed
            // by onReset hides the mask, while (false, false) followed by onReset leaves it
            // visible.
            ReaderNormalMenuListener.setDownloadPending(this.owner, z);
        }
    }
}
