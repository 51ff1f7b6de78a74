/*
 * Entry point for purchase, payment, ad, cookie and dialog requests coming from an H5 page. Each
 * purchase method checks its inputs, rejects fast double clicks with a toast and requires login;
 * the real work is wrapped in a package-private Runnable and posted to the UI thread through
 * TaskExecutor2. A purchase made while logged out is parked in pendingCommand before the login
 * screen opens, and checkVipAfterDelay later lets VipCheckTask submit and clear it. The static
 * helpers let those tasks reach private methods, and payHelper is the H5CommandHandler that the
 * view tasks share.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.model.bean.PayAuthCancelBean;
import com.baidu.wenku.h5module.presenter.H5CommandHandler;
import com.baidu.wenku.h5module.view.widget.AutoPayManagerDialog;
import com.baidu.wenku.h5module.view.widget.AutoPayTipDialog;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.CommonFunctionUtils;

public class H5PayController {
    /**
     * Purchase waiting for login; written by buyGoods, buyVipCommand, payWithChannel and
     * buyMemberPlan, read and set to null by VipCheckTask. A newer request overwrites an older
     * one.
     */
    public H5RequestCommand pendingCommand;
    /**
     * One handler per controller, used by the cookie, coupon, pay-view and login-refresh tasks and
     * by collectTopic.
     */
    public H5CommandHandler payHelper = new H5CommandHandler();

    /**
     * Static accessors give the tasks in this package access to pendingCommand; setPendingCommand
     * returns the value it stored.
     */
    public static H5RequestCommand getPendingCommand(H5PayController controller) {
        return controller.pendingCommand;
    }

    public static H5RequestCommand setPendingCommand(H5PayController controller, H5RequestCommand command) {
        controller.pendingCommand = command;
        return command;
    }

    /**
     * Bridges from the task classes to private methods; each one only forwards its arguments.
     */
    public static void buyGoodsWithCommand(H5PayController controller, Activity ownerActivity,
                                           H5RequestCommand command) {
        controller.launchGoodsPurchase(ownerActivity, command);
    }

    public static void launchPaymentChannel(H5PayController controller, Activity ownerActivity, String tradeId,
                                            String paytype, String btnClick) {
        controller.startPaymentChannel(ownerActivity, tradeId, paytype, btnClick);
    }

    public static void launchPaymentDetails(H5PayController controller, Activity ownerActivity, String tradeId,
                                            String goodsId, String goodsType, String goodsPrice,
                                            String goodsName, String payParams, String btnClickSource) {
        controller.dispatchPayment(ownerActivity, tradeId, goodsId, goodsType, goodsPrice, goodsName,
                payParams, btnClickSource);
    }

    public static void toggleBackgroundDim(H5PayController controller, Activity activity, boolean dim) {
        controller.setBackgroundDimmed(activity, dim);
    }

    public static void submitPurchaseFromCommand(H5PayController controller, Activity ownerActivity,
                                                 H5RequestCommand command) {
        controller.submitPurchase(ownerActivity, command);
    }

    /**
     * The context is not used; the URL is only reported to the ads service.
     */
    public void openUrl(Context context, String url) {
        ServiceLocator.getInstance().getAdsService().reportAdEvent(url);
    }

    /**
     * Flow shared by buyGoods, buyVipCommand, payWithChannel and buyMemberPlan: a null activity or
     * command is ignored, a fast double click posts a toast task and stops, a guest has the
     * command parked and the login screen opened, and a logged-in user gets the purchase task
     * posted to the UI thread.
     */
    public void buyGoods(Activity ownerActivity, H5RequestCommand command) {
        if (ownerActivity == null || command == null) {
            return;
        }
        // The click check comes before the login check, so a rapid second tap returns before
        // reaching login.
        if (ViewClickUtils.isFastDoubleClick()) {
            TaskExecutor2.runTaskOnUiThread(new FastClickToastTask(this, ownerActivity));
            return;
        }
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            // buy goods op should login first
            pendingCommand = command;
            // Request code 18 is passed to openLoginForResult; the purchase itself is not started
            // on this path.
            BusinessServiceHub.getInstance()
                    .getWenkuBusinessManager()
                    .openLoginForResult(ownerActivity, 18);

        } else {
            TaskExecutor2.runTaskOnUiThread(new GoodsPurchaseTask(this, ownerActivity, command));
        }
    }

    /**
     * Reached from GoodsPurchaseTask; repeats the null checks because the static bridge can be
     * called directly.
     */
    private void launchGoodsPurchase(Activity ownerActivity, H5RequestCommand command) {
        if (ownerActivity == null || command == null) {
            return;
        }
        BusinessServiceHub.getInstance()
                .getShareDialogRouter()
                .shareToPlatform(ownerActivity, command.goodsId, command.goodsType);
    }

    /**
     * Same flow as buyGoods; the logged-in path posts VipPurchaseTask, which ends in
     * submitPurchase.
     */
    public void buyVipCommand(Activity ownerActivity, H5RequestCommand command) {
        if (ownerActivity == null || command == null) {
            return;
        }
        if (ViewClickUtils.isFastDoubleClick()) {
            TaskExecutor2.runTaskOnUiThread(new VipFastClickToastTask(this, ownerActivity));
            return;
        }
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            pendingCommand = command;
            BusinessServiceHub.getInstance()
                    .getWenkuBusinessManager()
                    .openLoginForResult(ownerActivity, 18);
        } else {
            TaskExecutor2.runTaskOnUiThread(new VipPurchaseTask(this, ownerActivity, command));
        }
    }

    /**
     * Same flow, but the pay channel id is saved only on the logged-in path, before
     * ChannelPurchaseTask is posted.
     */
    public void payWithChannel(Activity ownerActivity, H5RequestCommand command) {
        if (ownerActivity == null || command == null) {
            return;
        }
        if (ViewClickUtils.isFastDoubleClick()) {
            TaskExecutor2.runTaskOnUiThread(new PayFastClickToastTask(this, ownerActivity));
            return;
        }
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            pendingCommand = command;
            BusinessServiceHub.getInstance()
                    .getWenkuBusinessManager()
                    .openLoginForResult(ownerActivity, 18);
        } else {
            // Save pay channel id
            savePayChannelId(command.payChannelId);
            TaskExecutor2.runTaskOnUiThread(
                    new ChannelPurchaseTask(this, command, ownerActivity));
        }
    }

    /**
     * Uses request code 5 for login instead of 18, and returns explicitly after opening login.
     */
    public void buyMemberPlan(Activity ownerActivity, H5RequestCommand command) {
        if (ownerActivity == null || command == null) {
            return;
        }
        if (ViewClickUtils.isFastDoubleClick()) {
            TaskExecutor2.runTaskOnUiThread(new CommandFastClickToastTask(this, ownerActivity));
            return;
        }
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            pendingCommand = command;
            BusinessServiceHub.getInstance()
                    .getWenkuBusinessManager()
                    .openLoginForResult(ownerActivity, 5);
            return;
        }
        TaskExecutor2.runTaskOnUiThread(new MemberPurchaseTask(this, ownerActivity, command));
    }

    /**
     * Unlike the methods above, a guest request is dropped: no pendingCommand is stored and login
     * is not opened.
     */
    public void purchaseGoodsDetails(Activity ownerActivity, H5RequestCommand command) {
        if (ownerActivity == null || command == null) {
            return;
        }
        if (ViewClickUtils.isFastDoubleClick()) {
            TaskExecutor2.runTaskOnUiThread(new DetailFastClickToastTask(this, ownerActivity));
            return;
        }
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            return;
        }
        TaskExecutor2.runTaskOnUiThread(new DetailPurchaseTask(this, command, ownerActivity));
    }

    /**
     * Same guest handling as purchaseGoodsDetails; the logged-in path posts TradePurchaseTask.
     */
    public void purchaseWithTradeId(Activity ownerActivity, H5RequestCommand command) {
        if (ownerActivity == null || command == null) {
            return;
        }
        if (ViewClickUtils.isFastDoubleClick()) {
            TaskExecutor2.runTaskOnUiThread(new TradeFastClickToastTask(this, ownerActivity));
            return;
        }
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            return;
        }
        TaskExecutor2.runTaskOnUiThread(new TradePurchaseTask(this, ownerActivity, command));
    }

    /**
     * The view methods below do no null or login checks; they only post a task so the work runs on
     * the UI thread.
     */
    public void showPayView(Activity ownerActivity, WebView webView, WKTextView payView,
                            H5RequestCommand command) {
        TaskExecutor2.runTaskOnUiThread(
                new PayViewTask(this,
                        webView,
                        ownerActivity,
                        command,
                        payView));
    }

    public void showCouponView(Activity ownerActivity, WebView webView, H5RequestCommand command) {

        TaskExecutor2.runTaskOnUiThread(
                new CouponViewTask(this,
                        ownerActivity, command, webView));
    }

    public void handleAdsClick(Activity ownerActivity, H5RequestCommand command) {
        TaskExecutor2.runTaskOnUiThread(new AdsClickTask(this, command, ownerActivity));
    }

    public void handleAdsUrlClick(Activity ownerActivity, H5RequestCommand command) {
        TaskExecutor2.runTaskOnUiThread(new AdsUrlTask(this, command, ownerActivity));
    }

    public void syncCookies(Activity ownerActivity, WebView webView) {
        TaskExecutor2.runTaskOnUiThread(new CookieSyncTask(this, ownerActivity, webView));
    }

    /**
     * The controller is handed along, though DismissLoadingTask only uses the two views.
     */
    public void dismissLoadingView(ViewGroup viewGroup, View mLoadingView) {
        TaskExecutor2.runTaskOnUiThread(new DismissLoadingTask(this, viewGroup, mLoadingView));
    }

    public void refreshLoginState(Activity ownerActivity, WebView webView) {
        TaskExecutor2.runTaskOnUiThread(new LoginRefreshTask(this, ownerActivity, webView));
    }

    /**
     * These dialogs are built and shown on the calling thread, unlike the posted tasks above.
     */
    public void showAutoPayManager(Activity activity, PayAuthCancelBean payAuthCancelBean, ActionCallback
            actionCallback) {
        new AutoPayManagerDialog(activity, payAuthCancelBean, actionCallback).show();
    }

    public void showAutoPayTip(Activity activity, String url) {
        new AutoPayTipDialog(activity, url).show();
    }

    /**
     * Both dispatch methods do nothing when the activity does not implement PaymentDispatcher.
     */
    private void dispatchPayment(Activity ownerActivity, String tradeId, String goodsId,
                                 String goodsType, String goodsPrice, String goodsName,
                                 String payParams, String btnClickSource) {
        if (ownerActivity == null) {
            return;
        }
        if (ownerActivity instanceof PaymentDispatcher) {
            BusinessServiceHub.getInstance()
                    .getShareDialogRouter()
                    .shareBook(ownerActivity, tradeId, goodsId, goodsType, goodsPrice, goodsName,
                            payParams, btnClickSource);
        }
    }

    private void startPaymentChannel(Activity ownerActivity, String tradeId, String paytype,
                                     String btnClick) {
        if (ownerActivity == null) {
            return;
        }
        if (ownerActivity instanceof PaymentDispatcher) {
            BusinessServiceHub.getInstance()
                    .getShareDialogRouter()
                    .shareText(ownerActivity, tradeId, paytype, btnClick);
        }
    }

    /**
     * Reached from MemberPurchaseTask and VipPurchaseTask. Example: paySource "a" and vipPaySource
     * "b" sends "b"; vipPaySource null or empty sends "a".
     */
    private void submitPurchase(Activity ownerActivity, H5RequestCommand command) {
        if (ownerActivity == null || command == null) {
            return;
        }
        String payParams = command.paySource;
        if (!TextUtils.isEmpty(command.vipPaySource)) {
            payParams = command.vipPaySource;
        }
        // Saved before shareDocument is called; an empty id leaves the earlier stored value in
        // place.
        savePayChannelId(command.payChannelId);

        BusinessServiceHub.getInstance()
                .getShareDialogRouter()
                .shareDocument(ownerActivity, command.goodsId, command.goodsType, command.goodsPrice,
                        command.goodsName, payParams, command.btnClickSource, command.oldtd,
                        command.docID, command.voucherId, command.useRequestVoucher,command.discountType);
    }

    /**
     * A non-empty id is written both to the static WKConfig.payChannelId and to the preference
     * cache under key pay_channel_id; a null or empty id is only logged.
     */
    private void savePayChannelId(String payChannelId) {
        LogUtils2.d("--------------hades----设置支付渠道from---h5payChannelId:" + payChannelId);
        if (!TextUtils.isEmpty(payChannelId)) {
            WKConfig.getInstance();
            WKConfig.payChannelId = payChannelId;
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .applyString("pay_channel_id", payChannelId);
        }
    }

    /**
     * VipCheckTask reads the VIP flags 500 ms after this call; a null activity schedules nothing.
     */
    public void checkVipAfterDelay(Activity ownerActivity) {
        if (ownerActivity == null) {
            return;
        }
        TaskExecutor2.scheduleTaskOnUiThread(new VipCheckTask(this, ownerActivity), 500L);
    }

    public void collectTopic() {
        payHelper.collectTopic();
    }

    /**
     * Dims the background to alpha 0.4 before showing the popup; the ShareListener2 wrapper
     * restores 1.0 on reset or visibility change and forwards dismiss to shareActions.
     */
    public void shareBook(Activity ownerActivity, WenkuBook wenkuBook, int actionType, ShareActions shareActions) {
        ShareListener2 shareListener = new ShareListener2(this, ownerActivity, shareActions);
        setBackgroundDimmed(ownerActivity, true);
        BusinessServiceHub.getInstance().getWenkuBusinessManager()
                .showShareDocPopup(ownerActivity, actionType, wenkuBook, shareListener, true);
    }

    /**
     * Only two levels are used: 0.4 when dimmed and 1.0 when cleared.
     */
    private void setBackgroundDimmed(Activity activity, boolean dim) {
        if (dim) {
            CommonFunctionUtils.changeBackgroundAlpha(activity, 0.4f);
        } else {
            CommonFunctionUtils.changeBackgroundAlpha(activity, 1.0f);
        }
    }
}
