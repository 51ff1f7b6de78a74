/*
 * Listener attached to the root view by NotificationBanner.bind. It routes clicks back into that
 * banner's dispatch, unless a Titan interceptor returns a result first.
 */
package com.baidu.android.pushservice.ach.banner;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

/**
 * Forwards clicks on a notification banner view to the banner.
 */
public final class NotificationBannerClickListener implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final NotificationBanner banner;

    public NotificationBannerClickListener(NotificationBanner notificationBanner) {
        this.banner = notificationBanner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // The static accessor is needed because NotificationBanner.dispatchClick is private.
            NotificationBanner.onBannerClick(this.banner, view);
        }
    }
}
