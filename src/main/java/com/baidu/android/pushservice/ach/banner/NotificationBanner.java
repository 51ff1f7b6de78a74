/*
 * Concrete banner that inflates a layout chosen by BaseBanner.isCompact and fills it from a
 * BannerInfo. bind sets app label, icon, title, optional description and optional right icon, then
 * installs a NotificationBannerClickListener. That listener calls back through onBannerClick into
 * dispatchClick, which forwards to the listener field inherited from BaseBanner.
 */
package com.baidu.android.pushservice.ach.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.R;
import com.baidu.android.pushservice.layout.BannerLayouts;
import com.baidu.android.pushservice.util.Utility;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NotificationBanner extends BaseBanner {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public NotificationBanner(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over the constructor body
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = context;
            // If bit 1 of the flag is set, the patch builds the object through invokeInitBody, and
            // context and view are not set here.
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // context must be assigned before isCompact and inflation, both of which use it.
        this.context = context;
        // The layout is inflated with a null root, so it is not attached to any parent and gets no
        // parent layout params at this point.
        this.view = LayoutInflater.from(context).inflate(BannerLayouts.getLayout(isCompact(context)), null);
    }

    /**
     * Clicks that arrive before a listener is set are dropped silently.
     */
    private void dispatchClick(View view) {
        BannerListener bannerListener = this.listener;
        if (bannerListener == null) {
            return;
        }
        bannerListener.onClick(view);
    }

    /**
     * Static bridge so the separate listener class can reach the private dispatchClick.
     */
    public static void onBannerClick(NotificationBanner banner, View view) {
        banner.dispatchClick(view);
    }

    @Override // com.baidu.android.pushservice.ach.banner.BannerListenerBase
    public void bind(final BannerInfo bannerInfo) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, bannerInfo) == null) {
            // Every one of the six ids must exist in the inflated layout, because each view is
            // used below without a null check.
            ImageView iconView = (ImageView) this.view.findViewById(R.id.bd_push_banner_app_icon);
            TextView appNameView = (TextView) this.view.findViewById(R.id.bd_push_banner_app_name);
            TextView timeView = (TextView) this.view.findViewById(R.id.bd_push_banner_time);
            TextView titleView = (TextView) this.view.findViewById(R.id.bd_push_banner_title);
            TextView descView = (TextView) this.view.findViewById(R.id.bd_push_banner_desc);
            ImageView rightIconView = (ImageView) this.view.findViewById(R.id.bd_push_banner_right_icon);
            appNameView.setText(Utility.getAppLabel(this.context));
            iconView.setImageBitmap(Utility.getAppIcon(this.context));
            // The time view's text is taken from getAppName, not from a timestamp.
            timeView.setText(getAppName(this.context));
            titleView.setText(bannerInfo.title);
            // An empty or null description hides the description view and lets the title use two
            // lines. Otherwise the title is held to one line and the description is shown under
            // it.
            if (TextUtils.isEmpty(bannerInfo.desc)) {
                titleView.setMaxLines(2);
                descView.setVisibility(View.GONE);
            } else {
                titleView.setMaxLines(1);
                descView.setVisibility(View.VISIBLE);
                descView.setText(bannerInfo.desc);
            }
            // A null bitmap hides the right-hand icon; the view is made visible again when a later
            // bind supplies one.
            if (bannerInfo.icon == null) {
                rightIconView.setVisibility(View.GONE);
            } else {
                rightIconView.setVisibility(View.VISIBLE);
                rightIconView.setImageBitmap(bannerInfo.icon);
            }
            // Each bind installs a new listener, which replaces the previous one on the view.
            this.view.setOnClickListener(new NotificationBannerClickListener(this));
        }
    }
}
