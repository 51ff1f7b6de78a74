/*
 * Handles the three entries of the reader's "more" menu for the host activity: sharing the
 * document, switching between day and night reading themes, and opening the font settings. Each
 * handler reads and changes host state through the activity's static accessors, using this$0.
 * Every method first offers the call to the Titan interceptor. It runs its own body only when no
 * interceptor is installed or the interceptor returns null.
 */
package com.baidu.wenku.h5module.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CommonH5Activity$4 implements OnMoreMenuClickListener {
    // Titan hotfix interceptor; when set it may take over any method of this class.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Host activity whose state every handler reads and changes; it is assigned once, in the
     * constructor.
     */
    public CommonH5Activity this$0;

    /**
     * When the interceptor sets bit 1 of the init flag, it runs the constructor body itself, and
     * the local assignment of this$0 below is skipped.
     */
    public CommonH5Activity$4(CommonH5Activity host) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = host;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = host;
    }

    @Override // com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener
    public void onShareClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            ((H5BridgeEventHandler) CommonH5Activity.getPresenterForShare(this.this$0)).actionHelper.shareDoc(this.this$0, CommonH5Activity.getShareParam(this.this$0), this.this$0.getArg("docId", ""), this.this$0.getArg("docTitle", ""));
            // Reports the share with source 2 and the web view's current URL; the header share
            // button reports source 1 for the same action.
            CommonH5Activity.reportShare(this.this$0, 2, CommonH5Activity.getWebView(this.this$0).getUrl());
        }
    }

    @Override // com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener
    public void onReportClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Flips the reading theme from the current mode. Night mode moves the page to theme 1
            // with the light background, and day mode moves it to theme 0 with the dark
            // background.
            if (CommonH5Activity.isNightMode(this.this$0)) {
                CommonH5Activity.getContentLayout(this.this$0).setBackgroundColor(this.this$0.getResources().getColor(R.color.color_F7F8F2));
                ((H5BridgeEventHandler) CommonH5Activity.getPresenterForDayMode(this.this$0)).actionHelper.switchReaderTheme(CommonH5Activity.getWebView(this.this$0), 1);
            } else {
                CommonH5Activity.getContentLayout(this.this$0).setBackgroundColor(this.this$0.getResources().getColor(R.color.color_1D1D1F));
                ((H5BridgeEventHandler) CommonH5Activity.getPresenterForNightMode(this.this$0)).actionHelper.switchReaderTheme(CommonH5Activity.getWebView(this.this$0), 0);
            }
            // The flag is flipped only after the page theme changes, so the header and the stored
            // preference below both read the new value.
            CommonH5Activity.setNightModeFlag(this.this$0, !CommonH5Activity.isNightMode(this.this$0));
            CommonH5Activity.getHeaderView(this.this$0).setNightMode(CommonH5Activity.isNightMode(this.this$0));
            // Stores the new mode under h5_reader_is_night_mode in the preference cache built from
            // the application context.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("h5_reader_is_night_mode", CommonH5Activity.isNightMode(this.this$0));
        }
    }

    @Override // com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener
    public void onFavoriteClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The dialog may never have been created, hence the null check; the font settings open
            // whether or not a dialog was dismissed.
            if (CommonH5Activity.getMoreDialog(this.this$0) != null) {
                CommonH5Activity.getMoreDialog(this.this$0).dismiss();
            }
            CommonH5Activity.showFontSettings(this.this$0);
            // Logs the font-settings tap with its statistics string resource.
            StatisticsApi.onEventByResId("h5_font_click", R.string.stat_h5_font);
        }
    }
}
