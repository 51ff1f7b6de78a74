/*
 * Click listener that passes each click on a banner view to BannerActionHandler.onActionClick,
 * together with the handler it was built with.
 */
package com.baidu.android.pushservice.ach.banner;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class BannerActionHandlerClickListener implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final BannerActionHandler handler;

    public BannerActionHandlerClickListener(BannerActionHandler bannerActionHandler) {
        this.handler = bannerActionHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        // A Titan interceptor is tried first. Forwarding happens only when no interceptor is
        // installed or the interceptor returns null, so a non-null result means a patch has
        // already handled the click.
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            BannerActionHandler.onActionClick(this.handler, view);
        }
    }
}
