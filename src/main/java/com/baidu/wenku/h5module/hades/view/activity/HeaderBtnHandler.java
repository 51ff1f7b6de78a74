/*
 * Handles taps on the header of a CommonHadesH5Activity. A back tap passes through a chain of
 * checks (subject-page tip, pending JavaScript, web history, VIP recall) and ends by stepping back
 * in the web view, asking the page to handle back after 10 ms, or finishing the activity. The
 * right button acts by the icon it currently shows: sharing for the share icon, a positioned
 * more-menu for the more icon.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.H5PageShare;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView;
import com.baidu.wenku.h5module.view.widget.MenuMoreDialog;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.toast.WenkuToast;

public class HeaderBtnHandler implements CommonHadesH5HeaderView.HeaderBtnListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Activity this$0;

    public HeaderBtnHandler(CommonHadesH5Activity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = this$0;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView.HeaderBtnListener
    public void onBackClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // On a subject page whose tip handler returns true, the tap is consumed; runSubjectTip
            // is called only on subject pages because of the short-circuit.
            if (!CommonHadesH5Activity.isSubjectPage(this.this$0) || !CommonHadesH5Activity.runSubjectTip(this.this$0)) {
                // If hasPendingJs reports pending JavaScript, the tap does nothing further.
                if (!CommonHadesH5Activity.hasPendingJs(this.this$0)) {
                    // Web history is used only when the activity allows back, a web view exists
                    // and canGoBack is true; otherwise control falls to the VIP recall check.
                    if (CommonHadesH5Activity.isBackable(this.this$0) && CommonHadesH5Activity.readWebView(this.this$0) != null && CommonHadesH5Activity.peekWebView(this.this$0).canGoBack()) {
                        // On a pay result page, or when the back key can be intercepted, the page
                        // handles back itself through GoBackRunnable instead of the native history
                        // step.
                        if (this.this$0.isCurrentPayResultPage() || this.this$0.canBackKeyIntercept()) {
                            TaskExecutor2.scheduleTaskOnUiThread(new GoBackRunnable(this), 10L);
                        } else {
                            CommonHadesH5Activity.fetchWebView(this.this$0).goBack();
                        }
                    } else if (!CommonHadesH5Activity.hasVipRecall(this.this$0)) {
                        // VIP pages join the cases that hand back to the page; StudentBackRunnable
                        // sends the same script as GoBackRunnable.
                        if (this.this$0.isCurrentVipPage() || this.this$0.isCurrentPayResultPage() || this.this$0.canBackKeyIntercept()) {
                            TaskExecutor2.scheduleTaskOnUiThread(new StudentBackRunnable(this), 10L);
                        } else {
                            this.this$0.finish();
                        }
                    }
                }
            }
        }
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView.HeaderBtnListener
    public void onImageTextClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            BusinessServiceHub.getInstance().getWenkuRouter().openCardPage(this.this$0, "我的下载券", "my_load_ticket_page");
        }
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView.HeaderBtnListener
    public void onRightBtnClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // rightBtnResId holds the drawable the header shows; any id other than the share and
            // more icons makes the tap do nothing.
            if (this.this$0.rightBtnResId == R.drawable.icon_share_common) {
                // Without a WenkuBook, the page's share title, description, click URL and picture
                // URL are shared and a type 1 share click is recorded with the current URL; with a
                // book, the book share popup is used.
                if (CommonHadesH5Activity.getWenkuBook(this.this$0) == null) {
                    H5PageShare.share(this.this$0, CommonHadesH5Activity.getShareTitle(this.this$0),
                            CommonHadesH5Activity.getShareDes(this.this$0), CommonHadesH5Activity.getShareClickUrl(this.this$0), CommonHadesH5Activity.getSharePicUrl(this.this$0));
                    CommonHadesH5Activity.shareClickStatis2(this.this$0, 1, CommonHadesH5Activity.loadWebView(this.this$0).getUrl());
                } else {
                    // BackgroundResetListener sets the alpha back to 1.0 when the popup is
                    // dismissed.
                    CommonFunctionUtils.setBackgroundAlpha(this.this$0, 0.5f);
                    WenkuBusinessManager businessManager = BusinessServiceHub.getInstance().getWenkuBusinessManager();
                    businessManager.showBookSharePopup(this.this$0, CommonHadesH5Activity.getWenkuBook(this.this$0), 20, new BackgroundResetListener(this));
                }
                // After either share path, act 50580 is logged only if an answer web view exists
                // and its non-empty URL contains the answer detail path.
                if (!(CommonHadesH5Activity.getAnswerWebView(this.this$0) == null || TextUtils.isEmpty(CommonHadesH5Activity.viewWebView(this.this$0).getUrl()) || !CommonHadesH5Activity.cachedWebView(this.this$0).getUrl().contains("h5stbusiness/browse/answerdetail"))) {
                    CtjManager.getInstance().addAct("50580");
                }
            } else if (this.this$0.rightBtnResId == R.drawable.h5_reader_more) {
                // A new MenuMoreDialog is built on every tap, after any earlier one is dismissed,
                // and takes the current night-mode flag.
                CommonHadesH5Activity.dismissMenu(this.this$0);
                CommonHadesH5Activity.setMoreMenuDialog(this.this$0, new MenuMoreDialog(this.this$0, R.style.MoreDialog, CommonHadesH5Activity.isNightMode(this.this$0), CommonHadesH5Activity.getMoreMenuClickListener(this.this$0)));
                CommonHadesH5Activity.getMoreMenuDialog(this.this$0).setCanceledOnTouchOutside(true);
                Window window = CommonHadesH5Activity.getMoreMenuDialog(this.this$0).getWindow();
                // Without a window the dialog is not shown and no statistics event is sent.
                if (window == null) {
                    return;
                }
                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                // dp2px converts dp to device pixels: 45 dp down and 21 dp in are 90 px and 42 px
                // at density 2.0.
                wmlp.y = DeviceInfoUtils.dp2px(this.this$0, 45.0f);
                wmlp.x = DeviceInfoUtils.dp2px(this.this$0, 21.0f);
                // The offsets are measured from the top-right corner in left-to-right layouts.
                wmlp.gravity = Gravity.TOP | Gravity.END;
                window.setAttributes(wmlp);
                CommonHadesH5Activity.getMoreMenuDialog(this.this$0).show();
                StatisticsApi.onEventByResId("h5_more_click", R.string.stat_h5_more);
            }
        }
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView.HeaderBtnListener
    public void onRightTextClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            // Without a network only a short toast appears and the title's right action is not
            // triggered.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            } else {
                CommonHadesH5Activity.triggerTitleRightClick(this.this$0);
            }
        }
    }

    @Override // com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView.HeaderBtnListener
    public void onTitleClick() {
        Interceptable interceptable = $ic;
        // Title taps do nothing here; only the hook can act on them.
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
        }
    }
}
