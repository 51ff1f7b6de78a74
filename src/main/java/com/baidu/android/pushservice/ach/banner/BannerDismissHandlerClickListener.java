/*
 * Click listener that passes each click on a banner view to BannerDismissHandler.onDismissClick,
 * together with the handler it was built with.
 */
package com.baidu.android.pushservice.ach.banner;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class BannerDismissHandlerClickListener implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final BannerDismissHandler handler;

    public BannerDismissHandlerClickListener(BannerDismissHandler bannerDismissHandler) {
        this.handler = bannerDismissHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        // Forwarding happens only when no Titan interceptor is installed or it returns null; a
        // non-null result means a patch has handled the click instead.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            BannerDismissHandler.onDismissClick(this.handler, view);
        }
    }
}
