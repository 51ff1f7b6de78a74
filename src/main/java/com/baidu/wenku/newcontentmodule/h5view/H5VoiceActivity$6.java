/*
 * Handles the buttons in the voice reader's header. Back steps back inside the page when it can,
 * and otherwise closes the activity with no transition animation. The right button does one of two
 * things, chosen by its current drawable id. The share icon opens a share dialog built from the
 * activity's share fields. The more icon builds and places a new more-menu dialog near the top end
 * corner. The right text button works only when the network is available. The image-text and title
 * callbacks have no default body.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.h5module.view.widget.CommonH5HeaderView;
import com.baidu.wenku.h5module.view.widget.MenuMoreDialog;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.newcontentmodule.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class H5VoiceActivity$6 implements CommonH5HeaderView.HeaderBtnListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$6(H5VoiceActivity h5VoiceActivity) {
        Interceptable interceptable = $ic;
        // Titan hotfix hook: a patch may take over the constructor body
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initArgs[0] = h5VoiceActivity;
            initContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override
    public void onBackClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Because && short-circuits, goBackInPage is tried only when in-page back is possible.
            // If it returns false, the activity is closed instead.
            if (H5VoiceActivity.canGoBackInPage(this.this$0) && H5VoiceActivity.goBackInPage(this.this$0)) {
                return;
            }
            this.this$0.finish();
            // Passing 0 for both animations closes the screen without a transition.
            this.this$0.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onImageTextClick() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The image-text button does nothing unless the interceptor handles it.
            interceptable.invokeV(1048577, this);
        }
    }

    @Override
    public void onRightBtnClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // rightBtnResId selects the action. Any drawable other than the share icon and the
            // more icon makes this click do nothing.
            if (this.this$0.rightBtnResId == R.drawable.nc_ic_right_share) {
                // The share dialog's URL, title, description and thumbnail come from share fields
                // on the activity, so those must be filled before the click.
                WenkuBook wenkuBook = new WenkuBook();
                wenkuBook.shareUrl = H5VoiceActivity.getShareUrl(this.this$0);
                wenkuBook.mTitle = H5VoiceActivity.getShareTitle(this.this$0);
                wenkuBook.shareDes = H5VoiceActivity.getShareDescription(this.this$0);
                wenkuBook.shareSmallPicUrl = H5VoiceActivity.getShareSmallPicUrl(this.this$0);
                ((H5BridgeEventHandler) H5VoiceActivity.getHeaderShareEventHandler(this.this$0)).showBuyDialog(this.this$0, wenkuBook, 1);
                // Records share way 1 for the header button, then reports the page URL that was
                // shared.
                H5VoiceActivity.setShareWay(this.this$0, 1, H5VoiceActivity.getWebView(this.this$0).getUrl());
                H5VoiceActivity.reportShareUrl(this.this$0, H5VoiceActivity.getWebView(this.this$0).getUrl());
            } else if (this.this$0.rightBtnResId == R.drawable.nc_h5_reader_more) {
                // prepareMoreDialog runs before construction. Each click then builds a new
                // MenuMoreDialog and replaces the one the activity held.
                H5VoiceActivity.prepareMoreDialog(this.this$0);
                H5VoiceActivity h5VoiceActivity = this.this$0;
                int i = R.style.MoreDialog;
                // The current night-mode flag is passed in so that the dialog opens in the
                // reader's current theme.
                boolean arg = H5VoiceActivity.isNightMode(this.this$0);
                H5VoiceActivity h5VoiceActivity2 = this.this$0;
                H5VoiceActivity.setMoreDialog(h5VoiceActivity, new MenuMoreDialog(h5VoiceActivity2, i, arg, H5VoiceActivity.getMoreMenuClickListener(this.this$0)));
                // Tapping outside the dialog closes it.
                H5VoiceActivity.getMoreDialog(this.this$0).setCanceledOnTouchOutside(true);
                Window window = H5VoiceActivity.getMoreDialog(this.this$0).getWindow();
                // Without a window, the method returns before show, so the dialog is never
                // displayed and no statistics event is logged.
                if (window == null) {
                    return;
                }
                // A fresh LayoutParams is used, so every field other than x, y and gravity takes
                // its default value when it replaces the window's attributes.
                WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                windowParams.y = DeviceInfoUtils.dp2px(this.this$0, 45.0F);
                windowParams.x = DeviceInfoUtils.dp2px(this.this$0, 21.0F);
                // Gravity.TOP | Gravity.END: y is measured down from the top and x
                // in from the end edge. 45dp and 21dp come to 90px and 42px at density 2.
                windowParams.gravity = Gravity.TOP | Gravity.END;
                window.setAttributes(windowParams);
                H5VoiceActivity.getMoreDialog(this.this$0).show();
                // Logs the h5_more_click event only after the dialog has been shown.
                StatisticsApi.onEventByResId("h5_more_click", R.string.nc_stat_h5_more);
            }
        }
    }

    @Override
    public void onRightTextClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            // When there is no network, the user sees a short toast and the activity is not
            // called.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.nc_network_not_available);
            } else {
                H5VoiceActivity.handleRightTextClick(this.this$0);
            }
        }
    }

    @Override
    public void onTitleClick() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Title clicks do nothing by default.
            interceptable.invokeV(1048580, this);
        }
    }
}
