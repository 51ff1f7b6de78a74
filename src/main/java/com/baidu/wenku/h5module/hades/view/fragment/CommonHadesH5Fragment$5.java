/*
 * Handles the H5 page's header buttons. Back first lets an H5-side intercept take over when it is
 * enabled, does nothing while the error page shows, and otherwise goes back in WebView history or
 * finishes the host activity. The right button either shares with the fragment's share fields or
 * builds and shows the more-menu dialog near the top end corner. The image text opens a card page,
 * the right text checks the network before delegating to the fragment, and title clicks do
 * nothing.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5module.H5PageShare;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView;
import com.baidu.wenku.h5module.view.widget.MenuMoreDialog;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class CommonHadesH5Fragment$5 implements CommonHadesH5HeaderView.HeaderBtnListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final CommonHadesH5Fragment this$0;

    public CommonHadesH5Fragment$5(CommonHadesH5Fragment commonHadesH5Fragment) {
        this.this$0 = commonHadesH5Fragment;
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView.HeaderBtnListener
    public void onBackClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // interceptBackByH5 is called only when interception is enabled; if it returns true,
            // the press ends here with no navigation.
            if (!CommonHadesH5Fragment.isBackInterceptEnabled(this.this$0) || !CommonHadesH5Fragment.interceptBackByH5(this.this$0)) {
                // When the page's pending close script runs, the page handles back itself.
                if (!CommonHadesH5Fragment.isErrorPageShowing(this.this$0)) {
                    // The WebView goes back only when history exists. Otherwise the page is
                    // closed.
                    if (CommonHadesH5Fragment.isWebGoBackEnabled(this.this$0) && CommonHadesH5Fragment.getWebViewForBackCheck(this.this$0) != null && CommonHadesH5Fragment.getWebViewForCanGoBack(this.this$0).canGoBack()) {
                        // The return stops closePage from also running after a successful goBack.
                        CommonHadesH5Fragment.getWebViewForGoBack(this.this$0).goBack();
                        return;
                    }
                    // Reached when web back is disabled, the WebView is null, or it has no
                    // history.
                    closePage();
                    return;
                }
                // While the error page shows, back is ignored: neither the WebView nor the
                // activity changes.
                return;
            }
            return;
        }
    }

    /**
     * getActivity() returns null once the fragment is detached, and then nothing happens.
     */
    private void closePage() {
        if (this.this$0.getActivity() != null) {
            this.this$0.getActivity().finish();
        }
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView.HeaderBtnListener
    public void onRightBtnClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // The share icon a command put on the header shares with the command's fields, and
            // the more icon opens the menu dialog. Any other drawable does nothing.
            if (CommonHadesH5Fragment.getHeaderView(this.this$0).shareCommand != null) {
                // Only the command's presence is checked; the title, description, URL and picture
                // values are passed as the getters return them.
                H5PageShare.share(CommonHadesH5Fragment.getActivityForHeaderShare(this.this$0), CommonHadesH5Fragment.getShareTitle(this.this$0),
                        CommonHadesH5Fragment.getShareDescription(this.this$0), CommonHadesH5Fragment.getShareUrl(this.this$0), CommonHadesH5Fragment.getShareSmallPicUrl(this.this$0));
                CommonHadesH5Fragment.statShareClick(this.this$0, 1, CommonHadesH5Fragment.getWebViewForHeaderShareStat(this.this$0).getUrl());
            } else if (this.this$0.rightBtnResId == R.drawable.h5_reader_more) {
                CommonHadesH5Fragment.prepareMoreDialog(this.this$0);
                CommonHadesH5Fragment.setMoreDialog(this.this$0, new MenuMoreDialog(CommonHadesH5Fragment.getContextForMoreDialog(this.this$0), R.style.MoreDialog, CommonHadesH5Fragment.isNightMode(this.this$0), CommonHadesH5Fragment.getMoreMenuClickListener(this.this$0)));
                CommonHadesH5Fragment.getMoreDialog(this.this$0).setCanceledOnTouchOutside(true);
                Window window = CommonHadesH5Fragment.getMoreDialog(this.this$0).getWindow();
                if (window != null) {
                    // New LayoutParams are built rather than editing window.getAttributes(), and
                    // setAttributes applies them.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    // Offsets are dp converted to px: 45dp down and 21dp in from the end; at
                    // density 2.0 that is 90px and 42px.
                    layoutParams.y = DeviceInfoUtils.dp2px(CommonHadesH5Fragment.getContextForDialogOffsetY(this.this$0), 45.0f);
                    layoutParams.x = DeviceInfoUtils.dp2px(CommonHadesH5Fragment.getContextForDialogOffsetX(this.this$0), 21.0f);
                    // x is measured from the end edge.
                    layoutParams.gravity = Gravity.TOP | Gravity.END;
                    window.setAttributes(layoutParams);
                    // Showing the dialog and logging the click happen only with a window; with a
                    // null window the new dialog is stored but never shown.
                    CommonHadesH5Fragment.getMoreDialog(this.this$0).show();
                    StatisticsApi.onEventByResId("h5_more_click", R.string.stat_h5_more);
                }
            }
        }
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView.HeaderBtnListener
    public void onTitleClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
        }
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView.HeaderBtnListener
    public void onImageTextClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // Opens a card page with a fixed title string and the page key my_load_ticket_page.
            BusinessServiceHub.getInstance().getWenkuRouter().openCardPage(CommonHadesH5Fragment.getActivityForTicketPage(this.this$0), "我的下载券", "my_load_ticket_page");
        }
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView.HeaderBtnListener
    public void onRightTextClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            // Without a network, a short network_not_available toast appears and
            // handleRightTextClick is not called.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            } else {
                CommonHadesH5Fragment.handleRightTextClick(this.this$0);
            }
        }
    }
}
