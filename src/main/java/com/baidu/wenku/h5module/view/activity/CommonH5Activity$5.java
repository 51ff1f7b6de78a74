/*
 * Routes taps on the H5 page header to the host activity. Back walks a chain: a registered back
 * callback, then the summary view, then the web view's history, and finally closing the activity.
 * The right icon acts on the host's rightBtnResId, which the command runnables set, so a tap
 * either shares the page or builds and places the "more" dialog whose listener handles the menu
 * entries. Each method defers to the Titan interceptor when one is installed and returns non-null.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.Window;
import android.view.WindowManager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.view.widget.CommonH5HeaderView;
import com.baidu.wenku.h5module.view.widget.MenuMoreDialog;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class CommonH5Activity$5 implements CommonH5HeaderView.HeaderBtnListener {
    // Titan hotfix interceptor; when set it may take over any method of this class.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;

    public CommonH5Activity$5(CommonH5Activity host) {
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

    @Override // com.baidu.wenku.h5module.view.widget.CommonH5HeaderView.HeaderBtnListener
    public void onBackClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // A back callback consumes the press only when one exists and dispatching it reports
            // the press handled; otherwise the press falls through to the steps below.
            if (CommonH5Activity.hasBackCallback(this.this$0) && CommonH5Activity.dispatchBackCallback(this.this$0)) {
                return;
            }
            // A true result from goBackSummary means the press was used there, so nothing else
            // happens.
            if (!CommonH5Activity.goBackSummary(this.this$0)) {
                // Finishes the activity when web back navigation is disabled, the web view is null
                // or it has no history; only otherwise does the web view step back one page.
                if (!CommonH5Activity.isWebBackEnabled(this.this$0) || CommonH5Activity.getWebView(this.this$0) == null || !CommonH5Activity.getWebView(this.this$0).canGoBack()) {
                    this.this$0.finish();
                } else {
                    CommonH5Activity.getWebView(this.this$0).goBack();
                }
            }
        }
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonH5HeaderView.HeaderBtnListener
    public void onRightBtnClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // rightBtnResId is compared with drawable ids, so it also selects the mode: the share
            // icon, the more icon, or any other value, such as -1, where a tap does nothing.
            if (this.this$0.rightBtnResId == R.drawable.ic_right_share) {
                // The WenkuBook carries only the share fields copied from the host; its other
                // fields keep their defaults.
                WenkuBook intent = new WenkuBook();
                intent.shareUrl = CommonH5Activity.getShareUrl(this.this$0);
                intent.mTitle = CommonH5Activity.getShareTitle(this.this$0);
                intent.shareDes = CommonH5Activity.getShareDes(this.this$0);
                intent.shareSmallPicUrl = CommonH5Activity.getSharePicUrl(this.this$0);
                ((H5BridgeEventHandler) CommonH5Activity.getPresenterForShareButton(this.this$0)).shareBook(this.this$0, intent, 1);
                // Reports with source 1, which marks the header button, against the menu's 2.
                CommonH5Activity.reportShare(this.this$0, 1, CommonH5Activity.getWebView(this.this$0).getUrl());
            } else if (this.this$0.rightBtnResId == R.drawable.h5_reader_more) {
                // Hides the footer panel before building the dialog.
                CommonH5Activity.hideFooterPanel(this.this$0);
                // Creates a new dialog on each tap and stores it on the host in place of the old
                // reference, passing the current night mode and the host's menu listener.
                CommonH5Activity.setMoreDialog(this.this$0, new MenuMoreDialog(this.this$0, R.style.MoreDialog, CommonH5Activity.isNightMode(this.this$0), CommonH5Activity.getMoreMenuListener(this.this$0)));
                CommonH5Activity.getMoreDialog(this.this$0).setCanceledOnTouchOutside(true);
                Window window = CommonH5Activity.getMoreDialog(this.this$0).getWindow();
                // Without a window, the dialog is stored but never shown and no click is logged.
                if (window == null) {
                    return;
                }
                // New layout params replace the window's attributes. The offsets are 21dp and 45dp
                // converted to pixels for the device, and the packed gravity value anchors them.
                WindowManager.LayoutParams params2 = new WindowManager.LayoutParams();
                params2.y = DeviceInfoUtils.dp2px(this.this$0, 45.0f);
                params2.x = DeviceInfoUtils.dp2px(this.this$0, 21.0f);
                params2.gravity = 8388661;
                window.setAttributes(params2);
                CommonH5Activity.getMoreDialog(this.this$0).show();
                StatisticsApi.onEventByResId("h5_more_click", R.string.stat_h5_more);
            }
        }
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonH5HeaderView.HeaderBtnListener
    public void onRightTextClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            // Checks connectivity through the application context; when offline, only a short
            // toast appears and the host's right-text handler is not called.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            } else {
                CommonH5Activity.handleRightTextClick(this.this$0);
            }
        }
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonH5HeaderView.HeaderBtnListener
    public void onImageTextClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // Opens a user-service H5 page with a fixed title and page key.
            BusinessServiceHub.getInstance().getBDUserServiceApi().startH5Page(this.this$0, "我的下载券", "my_load_ticket_page");
        }
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonH5HeaderView.HeaderBtnListener
    public void onTitleClick() {
        Interceptable interceptable = $ic;
        // Title taps have no effect unless the interceptor supplies behaviour.
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            // nothing to do on title click
        }
    }
}
