/*
 * Keeps one shared instance that picks pop-up dialogs from a server list and shows them one at a
 * time, remembering in shared preferences how often and when each dialog id was last accepted.
 * showGlobalDialog stores the activity and list and scans it with shouldShowDialog.
 * dispatchDialogByType then shows the first accepted entry according to its type string.
 * LcPlatform can hand control back through onApkNoNeedUpdateButNeedShowNextComDialog, which
 * resumes the scan after currentIndex and sends event 181 once when the list is used up. A
 * separate new-user gift flow (requestNewUserDialog, requestNewUserGiftInternal) queries the
 * server, shows SNewUserGiftDialog, and may fall back to fetchEventData, which broadcasts event
 * 36. Most dialogs broadcast event 109 when dismissed.
 */
package com.baidu.student.manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.common.account.LoginHelper;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.base.bootstrap.AppUpdateManager;
import com.baidu.student.base.helper.ClipboardLaunchHelper;
import com.baidu.student.commondialog.model.CommonDialogModel;
import com.baidu.student.commondialog.model.CommonRequestEntity;
import com.baidu.student.commondialog.model.NewUserSendCouponModel;
import com.baidu.student.commondialog.model.NewUserVipModel;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.ppt.view.activity.PPTReaderActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.DefaultLoginListener;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.model.NewUserGiftEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.DrawAcPopDialog;
import com.baidu.wenku.uniformcomponent.ui.widget.LocalPopUpDialog;
import com.baidu.wenku.uniformcomponent.ui.widget.NewUserDialog;
import com.baidu.wenku.uniformcomponent.ui.widget.NewUserDialogV2;
import com.baidu.wenku.uniformcomponent.ui.widget.PicPopUpDialog;
import com.baidu.wenku.uniformcomponent.ui.widget.SNewUserGiftDialog;
import com.baidu.wenku.uniformcomponent.ui.widget.VerificationDialog;
import com.baidu.wenku.uniformcomponent.ui.widget.VipExpireDialog;
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;
import component.toolkit.utils.DateUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.appupgrade.lc.manager.LcPlatform;

/**
 * All fields are instance state of the single shared object, so each showGlobalDialog call
 * replaces the list and activity that later LcPlatform callbacks work on.
 */
public class CommonDialogManager implements LcPlatform.OnNeedShowNextComDialogListener {
    /**
     * Entry list from the latest showGlobalDialog call; it is null until then, so the next-dialog
     * callback needs showGlobalDialog to have run first.
     */
    private List<CommonDialogEntity.DataEntity> data;
    /**
     * Index in data of the entry most recently accepted; the next-dialog scan starts at
     * currentIndex + 1.
     */
    private int currentIndex;
    /**
     * Activity given to showGlobalDialog, reused when the LcPlatform callback shows a later entry.
     */
    private Activity mActivity;
    private CommonDialogModel dataModel;
    /**
     * Map from dialog id to the last accepted entry, carrying its remaining popnumber and
     * lastPopTime in seconds; null until the first lookup triggers load().
     */
    private HashMap<String, CommonDialogEntity.DataEntity> dialogRecords;
    /**
     * Cleared the first time a cold-start path runs the common-dialog fallback, so later calls in
     * the same process skip that fallback.
     */
    private boolean isFirstLaunch = true; // 标记冷启动第一次逻辑
    /**
     * Last successful response of fetchEventData; in this class it is only written to the log.
     */
    private Object eventData;
    /**
     * Preference key under which dialogRecords is stored as a JSON array.
     */
    private String settingsName;
    /**
     * Guards showCustomDialog so event 181 goes out at most once for the life of the instance.
     */
    private boolean customDialogSent = false;
    private String mChannelId;
    private boolean hasPendingDialog;

    /**
     * Private so that only SingletonHolder creates the object; the channel id is read once here
     * and reused in every statistics call.
     */
    private CommonDialogManager() {
        dialogRecords = null;
        mChannelId = ChannelUtils.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getChannelID();
        settingsName = "common_dialog_setting";
        dataModel = new CommonDialogModel();
    }

    @Override
    public void onApkNoNeedUpdateButNeedShowNextComDialog() {
        // Example: with three entries and currentIndex 0, only entries 1 and 2 are checked, and
        // the first one shouldShowDialog accepts becomes current; if neither is accepted, control
        // falls to showCustomDialog.
        for (int i = currentIndex + 1; i < data.size(); i++) {
            CommonDialogEntity.DataEntity dataEntity = data.get(i);
            if (getInstance().shouldShowDialog(dataEntity)) {
                currentIndex = i;
                LogUtils2.d("CommonDialogManager", currentIndex + "-extComDialog---showGlobalPop:type:" + dataEntity.type);
                // The entry has already been recorded as shown by shouldShowDialog, so if the
                // stored activity is finishing, it still counts and nothing is dispatched.
                if (mActivity != null && !mActivity.isFinishing()) {
                    dispatchDialogByType(mActivity, dataEntity);
                }
                return;
            }
        }
        showCustomDialog();
    }

    public void showCustomDialog() {
        // Runs when no later entry passes the count and interval rules; later calls do nothing
        // once the flag is set.
        LogUtils2.d("CommonDialogManager", "没有需要弹的通用弹窗了，弹定制弹窗");
        if (!customDialogSent) {
            customDialogSent = true;
            EventDispatcher.getInstance().sendEvent(new Event(181, null));
        }
    }

    /**
     * The holder class is only initialised on the first getInstance call, and class initialisation
     * runs once, so there is one instance for the process.
     */
    private static class SingletonHolder {
        private static final CommonDialogManager instance = new CommonDialogManager();

        private static CommonDialogManager getInstance() {
            return instance;
        }
    }

    public static CommonDialogManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns the type string of the entry that was dispatched. It returns "" when the argument is
     * null, when no entry passes shouldShowDialog, or when the dispatched type is unknown or
     * blocked. This instance is registered as the LcPlatform listener before scanning so that the
     * update check can continue the chain. commonDialogEntity.data must not be null.
     */
    public String showGlobalDialog(Activity ctx, CommonDialogEntity commonDialogEntity) {
        LogUtils2.d("独立弹窗", "globalDialogControl");
        String des = "";
        if (commonDialogEntity == null) {
            return des;
        }
        LcPlatform.getInstance().setOnNeedShowNextListener(this);
        mActivity = ctx;
        data = commonDialogEntity.data;
        // Example: entries [A with popnumber 0 and no record, B with popnumber 2 and no record]. A
        // is rejected and not recorded. B is accepted, stored with popnumber 1, and its type is
        // returned.
        for (int i = 0; i < data.size(); i++) {
            CommonDialogEntity.DataEntity dataEntity = data.get(i);
            if (getInstance().shouldShowDialog(dataEntity)) {
                currentIndex = i;
                LogUtils2.d("独立弹窗", currentIndex + "----showGlobalPop:type:" + dataEntity.type);
                return dispatchDialogByType(ctx, dataEntity);
            }
        }
        return des;
    }

    /**
     * 通用弹窗分发
     */
    private String dispatchDialogByType(Activity ctx, CommonDialogEntity.DataEntity dataEntity) {
        // The launch statistic is reported before the null check, so it is sent even when there is
        // nothing to dispatch.
        ClipboardLaunchHelper.reportLaunchStat();
        if (dataEntity == null) {
            return "";
        }
        LogUtils2.d("CommonDialogManager", "showGlobalPop:type:" + dataEntity.type);
        // The returned string is the matched type, but most dialogs are only posted to the UI
        // thread here, so the dialog may appear after this method returns.
        if ("alert".equals(dataEntity.type)) {
            showLocalPopUpDialog(ctx, dataEntity);
            return "alert";
        } else if ("hardupgrade".equals(dataEntity.type)) {// 强升弹窗处理逻辑
            // Forced upgrades are handed entirely to AppUpdateManager; this class shows nothing
            // itself.
            AppUpdateManager.getInstance().handleUpdateDialog(dataEntity);
            return "hardupgrade";
        } else if ("normal_vip_expire_new".equals(dataEntity.type)) {
            showVipExpireDialog(ctx, dataEntity);
            return "normal_vip_expire_new";
        } else if ("normal".equals(dataEntity.type)) {
            showPicPopUpDialog(ctx, dataEntity);
            return "normal";
        } else if ("upgrade".equals(dataEntity.type)) {// 升级弹窗处理逻辑
            // The flag defaults to true. On the first upgrade entry ever, it is set to false and
            // the update check is skipped, moving straight to the next entry. Every later upgrade
            // entry calls checkUpdate instead.
            boolean isNeverShowDialog = SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean("update_dialog_is_first_no_open", true);
            if (isNeverShowDialog) {
                SharedPreferenceCache.getInstance(WKApplication.instance()).applyBoolean("update_dialog_is_first_no_open", false);
                onApkNoNeedUpdateButNeedShowNextComDialog();
            } else {
                LcPlatform.getInstance().checkUpdate();
            }
            LogUtils2.d("独立弹窗", "------升级弹窗处理逻辑---------------升级弹窗处理逻辑-升级弹窗处理逻辑");
            return "upgrade";
            // 新人大礼包处理逻辑
        } else if ("cnewuser2009".equals(dataEntity.type)) {
            // When activitySwitch is 1 or a block code is set, the gift is skipped and "" is
            // returned, and the chain is not advanced here.
            if (WKConfig.getInstance().activitySwitch == 1) {
                return "";
            }
            if (!TextUtils.isEmpty(WKConfig.getInstance().newUserGiftBlockCode)) {
                return "";
            }

            LogUtils2.d("独立弹窗", "------新人礼包----通用弹窗入口");
            // Passes from 1, which skips the same-day check in requestNewUserDialog because that
            // check only applies to 4 and 5.
            requestNewUserDialog(ctx, 1);
            return "cnewuser2009";

        } else if ("drawac".equals(dataEntity.type)) {
            // Built and shown on the calling thread, unlike the other types, which are posted
            // through TaskExecutor2.
            new DrawAcPopDialog(ctx).show();
            return "drawac";
            // 新人礼包
        } else if ("bgknewuser".equals(dataEntity.type)) {
            showNewUserDialogAsync(ctx, dataEntity);
            return "bgknewuser";
        } else if ("bgknewuserv2".equals(dataEntity.type)) {
            showNewUserDialogV2Async(ctx, dataEntity);
            return "bgknewuserv2";
        }
        // Unknown types show nothing and do not advance to the next entry.
        return "";
    }

    private void showNewUserDialogV2Async(Activity activity, CommonDialogEntity.DataEntity dataEntity) {
        TaskExecutor2.runTaskOnUiThread(() -> showNewUserDialogV2(activity, dataEntity));
    }

    private void showNewUserDialogV2(Activity ctx, CommonDialogEntity.DataEntity dataEntity) {
        // Checked inside the posted task because the activity may finish between dispatch and the
        // moment the task runs.
        if (ctx == null || ctx.isFinishing() || ctx.isDestroyed()) {
            return;
        }
        // Millisecond timestamp of the last showing, with a default of 0. Example: shown at 09:00
        // and checked again at 18:00 the same day, isSameDate is true, so no dialog appears and
        // event 109 is sent so listeners still see the step finish.
        long showTime = SharedPreferenceCache.getInstance(App.getInstance().app)
                .getLong("key_bgk_new_user_v2_dialog_show_time", 0L);
        long currentTime = System.currentTimeMillis();
        if (DateUtils.isSameDate(currentTime, showTime)) {
            sendDialogDoneEvent();
            return;
        }
        NewUserDialogV2 dialog = new NewUserDialogV2(ctx, dataEntity, new NewUserDialogV2.ClickListener() {
            @Override
            public void onBtnClick() {
                // Logged-out users log in first and the VIP request follows only on success;
                // failed logins and logouts are ignored.
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener(ctx, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(int loginId) {
                            loadCustomDialogs();
                        }

                        @Override
                        public void onLoginFailed() {
                        }

                        @Override
                        public void onLogoutSuccess() {
                        }
                    });
                    // 登录后也走下加载弹窗流程
                } else {
                    loadCustomDialogs();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // Event 109 is sent on dismissal, whichever way the dialog is closed.
        dialog.setOnDismissListener(di -> onNewUserDialogV2Dismissed(di));
        // The show time is stored right after show(), so a dialog closed at once still uses up the
        // day.
        dialog.show();
        // save time
        SharedPreferenceCache.getInstance(App.getInstance().app)
                .applyLong("key_bgk_new_user_v2_dialog_show_time", currentTime);
    }

    private void onNewUserDialogV2Dismissed(DialogInterface di) {
        sendDialogDoneEvent();
    }

    private void loadCustomDialogs() {
        // Only starts the new-user VIP request; any result is handled inside NewUserVipModel.
        new NewUserVipModel().requestNewUserVip();
    }

    private void showNewUserDialogAsync(Activity ctx, CommonDialogEntity.DataEntity dataEntity) {
        TaskExecutor2.runTaskOnUiThread(() -> showNewUserDialog(ctx, dataEntity));
    }

    private void showNewUserDialog(Activity ctx, CommonDialogEntity.DataEntity dataEntity) {
        if (ctx == null || ctx.isFinishing() || ctx.isDestroyed()) {
            return;
        }
        // Uses its own key, separate from the V2 variant, so the two dialogs each allow one
        // showing per calendar day independently.
        long showTime = SharedPreferenceCache.getInstance(App.getInstance().app)
                .getLong("key_bgk_new_user_dialog_show_time", 0L);
        long currentTime = System.currentTimeMillis();
        if (DateUtils.isSameDate(currentTime, showTime)) {
            sendDialogDoneEvent();
            return;
        }
        NewUserDialog dialog = new NewUserDialog(ctx, dataEntity, new NewUserDialog.ClickListener() {
            @Override
            public void onAwardConfirm() {
                // Only starts a login when logged out; a logged-in user gets no further action
                // from this button.
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    LoginHelper.loginFromActivity(ctx);
                }
            }

            @Override
            public void onAlertConfirm() {
                // Cashier URL with fixed source parameters. After a successful login, or at once
                // when already logged in, it opens in the router preview; a failed login opens
                // nothing.
                final String targetUrl = ApiUrls.Urls.vipCashierUrl
                        + "?" + "vipPaySource=bgk_new_user_dialog&" + "third_fr=xinrenyouhui";
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener(ctx, new DefaultLoginListener() {
                        @Override
                        public void onLoginSuccess(int loginId) {
                            BusinessServiceHub.getInstance().getWenkuRouter().openPreview(ctx,
                                    "不挂科会员",
                                    false,
                                    targetUrl,
                                    false);
                        }
                    });
                } else {
                    BusinessServiceHub.getInstance().getWenkuRouter().openPreview(ctx,
                            "不挂科会员",
                            false,
                            targetUrl,
                            false);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(di -> onNewUserDialogDismissed(di));
        dialog.show();
        // save time
        SharedPreferenceCache.getInstance(App.getInstance().app)
                .applyLong("key_bgk_new_user_dialog_show_time", currentTime);
    }

    private void onNewUserDialogDismissed(DialogInterface di) {
        sendDialogDoneEvent();
    }

    private void showVipExpireDialog(final Activity ctx, final CommonDialogEntity.DataEntity dataEntity) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a finishing check is done here, because the activity may end before the
                // posted task runs; touching outside cannot close this dialog.
                if (ctx == null || ctx.isFinishing()) {
                    return;
                }
                Dialog dialog_normal = new VipExpireDialog(ctx, dataEntity);
                dialog_normal.setCanceledOnTouchOutside(false);
                dialog_normal.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sendDialogDoneEvent();
                    }
                });
                dialog_normal.show();
            }
        });

    }

    private void showLocalPopUpDialog(final Activity ctx, final CommonDialogEntity.DataEntity dataEntity) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ctx == null || ctx.isFinishing()) {
                    return;
                }
                Dialog dialog_normal = new LocalPopUpDialog(ctx, dataEntity);
                dialog_normal.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sendDialogDoneEvent();
                    }
                });
                // If show() throws, the failure is swallowed, the dismiss listener never fires,
                // and event 109 is not sent for this entry.
                try {
                    dialog_normal.show();
                } catch (Throwable t) {

                }
            }
        });

    }

    public void showVerificationDialog(final Context ctx, final String title, final String warnInfo, final String alertInfo, final String img, final VerificationDialog.VerificationCallback verificationCallback) {
        // On the main thread the dialog is built directly; from any other thread the same steps
        // are posted to the UI thread. The info is set only after show() in both branches.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Takes a Context rather than an Activity, so the only check is for null; show
                    // failures are caught and printed.
                    if (ctx == null) {
                        return;
                    }
                    final VerificationDialog currentDialog = new VerificationDialog(ctx, R.style.TransparentDialog, verificationCallback);
                    try {
                        currentDialog.show();
                        currentDialog.setVerificationInfo(title, warnInfo, alertInfo, img);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (ctx == null) {
                return;
            }
            final VerificationDialog currentDialog = new VerificationDialog(ctx, R.style.TransparentDialog, verificationCallback);
            try {
                currentDialog.show();
                currentDialog.setVerificationInfo(title, warnInfo, alertInfo, img);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void showPicPopUpDialog(final Activity ctx, final CommonDialogEntity.DataEntity dataEntity) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ctx == null || ctx.isFinishing()) {
                    return;
                }
                Dialog dialog_normal = new PicPopUpDialog(ctx, R.style.TransparentDialog, dataEntity);
                dialog_normal.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sendDialogDoneEvent();
                    }
                });
                // Statistic 50214 is recorded only when show() returns normally, with the entry's
                // title, id and type.
                try {
                    dialog_normal.show();
                    CtjManager.getInstance().addAct("50214",
                            "act_id", "50214",
                            "uid", ServiceLocator.getInstance().getAccountService().getUid(),
                            "title", dataEntity.title,
                            "popID", dataEntity.id,
                            "type", dataEntity.type);
                } catch (Throwable t) {
                    ;
                }
            }
        });
    }

    public void fetchEventData(String conpopnum) {
        // On success the response is kept in eventData and broadcast as event 36; errors are
        // ignored, so no event follows a failure. The argument is passed through unchanged, and
        // showCommonDialogFrom passes null.
        dataModel.requestCommonData(new ParamsBaseListener() {
            @Override
            public void onError(int errorNo, Object respObj) {
            }

            @Override
            public void onSuccess(int requestId, Object respObj) {
                eventData = respObj;
                Event event = new Event(36, respObj);
                EventDispatcher.getInstance().sendEvent(event);
            }
        }, conpopnum);
    }

    /**
     * The values of from seen in this class are 1 (common dispatch), 4 (reader page) and 5 (main
     * page). For 4 and 5 at most one server request is made per calendar day. The flag is written
     * only after a successful response that carries screen info.
     */
    public void requestNewUserDialog(final Activity activity, final int from) {
        LogUtils2.d("独立弹窗", "----------新人礼包独立请求接口+activity:" + activity + "--from:" + from);
        if (5 == from || 4 == from) {
            long timeFlag = SharedPreferenceCache.getInstance(App.getInstance().app)
                    .getLong("key_new_user_dialog_flag", 0);
            long currentTime = System.currentTimeMillis();
            if (DateUtils.isSameDate(currentTime, timeFlag)) {// 今天已经展示过一次新人礼包
                // On a same-day repeat, only the first cold-start call runs the fallback, and
                // showCommonDialogFrom only acts for from 5.
                if (!WKApplication.isHotStart && isFirstLaunch) {
                    isFirstLaunch = false;
                    LogUtils2.d("独立弹窗", "---同一天，不弹窗新人礼包--继续弹出通用弹窗逻辑:是否热启动:" + !WKApplication.isHotStart + "---from:" + from + "---活动开关:" + WKConfig.getInstance().activitySwitch);

                    showCommonDialogFrom(activity, from);
                } else {
                    LogUtils2.d("独立弹窗", "---同一天，不弹窗新人礼包-热启动，不弹通用弹窗----from:" + from + "---活动开关:" + WKConfig.getInstance().activitySwitch);
                }
                return;
            }
        }
        LogUtils2.d("独立弹窗", "--新人礼包独立请求接口---请求server------+activity:" + activity + "--from:" + from + "---活动开关:" + WKConfig.getInstance().activitySwitch);
        dataModel.requestGetData(new ParamsBaseListener() {
            @Override
            public void onError(int errorNo, Object respObj) {
                LogUtils2.d("CommonDialogManager", "onError: ");
                // Network errors fall back to the common dialogs only on a cold start.
                if (!WKApplication.isHotStart) {
                    showCommonDialogFrom(activity, from);
                }
            }

            @Override
            public void onSuccess(int requestId, Object respObj) {
                // The model is expected to deliver a NewUserGiftEntity; a response without data or
                // screen info ends the flow with no dialog and no event.
                NewUserGiftEntity entity = (NewUserGiftEntity) respObj;
                if (entity.mData != null && entity.mData.mScreenInfo != null) { // 不空才行
                    if (5 == from || 4 == from) {
                        long currentTime = System.currentTimeMillis();
                        SharedPreferenceCache.getInstance(App.getInstance().app)
                                .applyLong("key_new_user_dialog_flag", currentTime);
                    }
                    // Status 0 or 1 goes to the gift path; any other value is treated as already
                    // received.
                    int isLogin = entity.mData.mUidStatus;
                    if (isLogin == 0 || isLogin == 1) { // 没有登录，或者未领取


                        // From 2 or 6, the gift is claimed straight away without the offer dialog.
                        // Every other source shows the offer dialog after recording statistic
                        // 50081.
                        if (2 == from || 6 == from) {
                            requestNewUserGiftInternal(activity, isLogin, from);
                        } else {
                            CtjManager.getInstance().addAct("50081",
                                    "act_id", "50081",
                                    "channel", mChannelId,
                                    "isLogin", isLogin,
                                    "from", from,
                                    "refer", WKConfig.getInstance().pendingChannel,
                                    "isnew", WKConfig.getInstance().isNewUser);
                            final SNewUserGiftDialog dialog = new SNewUserGiftDialog(activity, entity, isLogin, from);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setButtonClickListener(new SNewUserGiftDialog.ButtonClickListener() {
                                @Override
                                public void onGiftAction(boolean isActivated) {
                                    // Starts a login for result with request code 6 or 84
                                    // depending on isActivated, then records statistic 50083 with
                                    // login 0.
                                    if (isActivated) {
                                        LoginHelper.loginForResult(activity, 6);
                                    } else {
                                        LoginHelper.loginForResult(activity, 84);
                                    }
                                    reportLoginState(0);
                                }

                                @Override
                                public void onGiftConfirm() {
                                    // Claims the gift for the same status and source, then records
                                    // statistic 50083 with login 1.
                                    requestNewUserGiftInternal(activity, isLogin, from);
                                    reportLoginState(1);
                                }

                                private void reportLoginState(int login) {
                                    CtjManager.getInstance().addAct("50083",
                                            "act_id", "50083",
                                            "channel", mChannelId,
                                            "isLogin", login,
                                            "from", from);
                                }

                                @Override
                                public void onCloseClick() {
                                    CtjManager.getInstance().addAct("50084",
                                            "act_id", "50084",
                                            "channel", mChannelId,
                                            "from", from,
                                            "refer", WKConfig.getInstance().pendingChannel,
                                            "isnew", WKConfig.getInstance().isNewUser);
                                    // During an activity, closing from the main or reader page
                                    // falls back to the common dialogs; in all other cases event
                                    // 109 is sent.
                                    if (WKConfig.getInstance().activitySwitch == 1 && (5 == from || 4 == from)) {
                                        showCommonDialogFrom(activity, from);
                                    } else {// 新人礼包
                                        sendDialogDoneEvent();
                                    }
                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                            // Checked on the response callback, since the activity may have
                            // finished while the request was running.
                            if (!activity.isFinishing()) {
                                dialog.show();
                            }
                        }
                    } else {// 用户已领取过新人大礼包
                        LogUtils2.d("CommonDialogManager", "onSuccess: 你已经领取过新人福利哦");
                        // From 1 sends event 109 and returns without a toast. From 3 sends event
                        // 103, from 2 or 6 records statistic 50088, and from 5 falls back on a
                        // cold start. Example: from 4 matches no branch and only gets the toast
                        // below.
                        if (1 == from) {
                            sendDialogDoneEvent();
                            return;
                        } else if (3 == from) {
                            EventDispatcher.getInstance().sendEvent(new Event(103, null));
                        } else if (2 == from || 6 == from) {
                            CtjManager.getInstance().addAct("50088",
                                    "act_id", "50088",
                                    "channel", mChannelId,
                                    "from", from);
                        } else if (5 == from) {// 主页
                            if (!WKApplication.isHotStart) {
                                showCommonDialogFrom(activity, from);
                            }
                        }

                        // The toast text depends on activitySwitch: value 1 shows the once-a-day
                        // message, any other value the already-received message.
                        if (WKConfig.getInstance().activitySwitch == 1) {// 活动期间提示
                            WenkuToast.show("抱歉，一天只能领取1次哦");
                        } else {// 新人礼包
                            WenkuToast.show("你已经领取过新人福利哦~");
                        }
                    }
                }
            }
        });

    }

    private void showCommonDialogFrom(Activity activity, int from) {
        LogUtils2.d("独立弹窗", "执行通用弹窗 ---from:" + from + "---mEventData:" + eventData);
        // Only the main-page source with a live activity triggers fetchEventData; every other
        // source just logs and stops.
        if (5 == from && activity != null && !activity.isFinishing()) {
            LogUtils2.d("独立弹窗", "----------继续弹出通用弹窗");
            getInstance().fetchEventData(null);
        } else {
            LogUtils2.d("独立弹窗", "----------over--done");
        }
    }

    private void requestNewUserGiftInternal(final Activity activity, final int isLogin, final int from) {
        // Network errors are only logged. A response without data or screen info does nothing, and
        // an unsuccessful claim shows the server error text, or a fixed text when that is empty.
        dataModel.requestSendGift(new ParamsBaseListener() {
            @Override
            public void onError(int errorNo, Object respObj) {
                LogUtils2.d("CommonDialogManager", "onError: ");
            }

            @Override
            public void onSuccess(int requestId, Object respObj) {
                NewUserGiftEntity entity = (NewUserGiftEntity) respObj;
                if (entity.mData != null && entity.mData.mScreenInfo != null) { // 不空才行
                    final boolean success = entity.mData.mSendRusult;
                    CtjManager.getInstance().addAct("50082",
                            "act_id", "50082",
                            "channel", mChannelId,
                            "isSuccess", success,
                            "from", from,
                            "refer", WKConfig.getInstance().pendingChannel,
                            "isnew", WKConfig.getInstance().isNewUser);
                    if (success) {
                        // Shows the result dialog in state 2. Its gift buttons do nothing; only
                        // closing it has an effect.
                        SNewUserGiftDialog dialog = new SNewUserGiftDialog(activity, entity, 2, from);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setButtonClickListener(new SNewUserGiftDialog.ButtonClickListener() {
                            @Override
                            public void onGiftAction(boolean isActivated) {

                            }

                            @Override
                            public void onGiftConfirm() {

                            }

                            @Override
                            public void onCloseClick() {
                                CtjManager.getInstance().addAct("50284",
                                        "act_id", "50284",
                                        "channel", mChannelId,
                                        "isSuccess", success,
                                        "from", from,
                                        "refer", WKConfig.getInstance().pendingChannel,
                                        "isnew", WKConfig.getInstance().isNewUser);
                                // Unlike the offer dialog, source 6 also falls back here when
                                // activitySwitch is 1, and showCommonDialogFrom still acts only
                                // for 5.
                                if (WKConfig.getInstance().activitySwitch == 1 && (5 == from || 6 == from || 4 == from)) {
                                    showCommonDialogFrom(activity, from);
                                } else {// 新人礼包
                                    sendDialogDoneEvent();
                                }
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                        // Event 103 is sent after a successful claim whether or not the result
                        // dialog could be shown.
                        if (!activity.isFinishing()) {
                            dialog.show();
                        }
                        EventDispatcher.getInstance().sendEvent(new Event(103, null));
                    } else {
                        WenkuToast.show(!TextUtils.isEmpty(entity.mData.mErrstr) ? entity.mData.mErrstr : "领取失败");
                    }
                }
            }
        });
    }

    public void requestRouterDialog(final Activity activity, String router) {
        NewUserSendCouponModel sendCouponModel = new NewUserSendCouponModel();
        // Failures are ignored. On success, type 1 routes through RouterManager and type 2 shows
        // the embedded window as a common dialog; any other type does nothing.
        sendCouponModel.requestCouponData(router, new IBasicDataLoadListener<CommonRequestEntity, String>() {
            @Override
            public void onFailed(int type, String args) {
            }

            @Override
            public void onSuccess(CommonRequestEntity respObj) {
                handleCouponEntity(respObj);
            }

            private void handleCouponEntity(CommonRequestEntity entity) {
                if (entity == null || entity.mData == null) {
                    return;
                }
                int type = entity.mData.mType;
                if (1 == type) {
                    RouterManager.getInstance().tryRoute(activity, entity.mData.mRouterMsg);
                } else if (2 == type) {// 通用弹窗

                    showDialogFromJsonInternal(activity, entity.mData.mWidow);
                }
            }
        });
    }

    private void showDialogFromJsonInternal(Activity activity, Object window) {
        try {
            // The window object is turned into a string and parsed with fastjson. A null window or
            // bad JSON throws, and the exception is caught and printed. Dispatching this way skips
            // shouldShowDialog, so no show count is used up.
            String windowJson = window.toString();
            CommonDialogEntity.DataEntity dataEntity = JSON.parseObject(windowJson, CommonDialogEntity.DataEntity.class);
            dispatchDialogByType(activity, dataEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断弹窗是否需要展示，需要时更新并保存弹出记录
     */
    public boolean shouldShowDialog(CommonDialogEntity.DataEntity dataInfo) {
        // Decides whether an entry may show now, and has side effects: when it answers yes for an
        // entry with no record, or for a recorded one with a count left or an unlimited count, it updates lastPopTime
        // and persists the records. Call it only for an entry about to be dispatched, because even
        // a check counts as a showing.
        boolean isNeedShow = true;
        // Times here are in seconds, unlike the millisecond timestamps used for the new-user keys.
        CommonDialogEntity.DataEntity oldInfo = getDialogRecord(dataInfo);
        if (oldInfo != null) {
            long currentTime = System.currentTimeMillis() / 1000;
            long setTime = currentTime - oldInfo.lastPopTime;
            LogUtils2.d("CommonDialogManager", "isNeedShowDialog:第二次:" + oldInfo.popnumber + ":setTime:" + oldInfo.popinterval + ":" + setTime + ":" + oldInfo.expiretime);
            // Example: a record with popnumber 2 and popinterval 3600 shown 1000 s ago gives
            // setTime 1000, which is not greater than 3600, so the answer is false. After 4000 s
            // the answer is true and the new entry is stored with popnumber 1. The server copy
            // replaces the record, so its interval and expiretime become the stored ones, while
            // the count still comes from the record. It is put in the map before the decrement,
            // but it is the same object, so save() writes the decremented count.
            if (oldInfo.popnumber > 0 && setTime > oldInfo.popinterval) {
                dataInfo.lastPopTime = System.currentTimeMillis() / 1000;
                dialogRecords.put(dataInfo.id, dataInfo);
                dataInfo.popnumber = oldInfo.popnumber - 1;
                save();
            } else if (oldInfo.popnumber == -1 && setTime > oldInfo.popinterval) { // 无限弹窗
                isNeedShow = true;
                dataInfo.lastPopTime = System.currentTimeMillis() / 1000;
                dialogRecords.put(dataInfo.id, dataInfo);
                save();
            } else {
                isNeedShow = false;
            }
        } else {
            // First sighting: a popnumber of 0, or any negative value other than -1, is rejected
            // without a record, so the next call checks the server value again.
            if (-1 == dataInfo.popnumber || dataInfo.popnumber > 0) { // 无限弹窗或者>0
                if (-1 != dataInfo.popnumber) {
                    dataInfo.popnumber--;
                }
                dataInfo.lastPopTime = System.currentTimeMillis() / 1000;
                dialogRecords.put(dataInfo.id, dataInfo);
                save();
            } else {
                isNeedShow = false;
            }
            LogUtils2.d("CommonDialogManager", "isNeedShowDialog:第一次:" + dataInfo.popnumber);
        }
        LogUtils2.d("CommonDialogManager", "isNeedShowDialog: needShow = " + isNeedShow);
        return isNeedShow;
    }

    private CommonDialogEntity.DataEntity getDialogRecord(CommonDialogEntity.DataEntity dataInfo) {
        // load() creates the map before parsing, so after the first call the map is never null,
        // even when the stored JSON is malformed.
        if (dialogRecords == null) {
            load();
        }
        return dialogRecords.get(dataInfo.id);
    }

    private void load() {
        // Reads the stored array, with "[]" as the default. Each element is parsed into an entry
        // keyed by id; when ids repeat, the last one wins, and elements parsed before a JSON error
        // are kept.
        String records = SharedPreferenceCache.getInstance(WKApplication.instance()).getSecondaryString(settingsName, "[]");
        LogUtils2.d("CommonDialogManager", "load:" + records);
        try {
            dialogRecords = new HashMap<>();
            JSONArray jarr = new JSONArray(records);
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject obj = jarr.getJSONObject(i);
                CommonDialogEntity.DataEntity data = JSON.parseObject(obj.toString(), CommonDialogEntity.DataEntity.class);
                dialogRecords.put(data.id, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void save() {
        JSONArray jarr = new JSONArray();
        for (CommonDialogEntity.DataEntity data : dialogRecords.values()) {
            // Entries whose expiretime in seconds is not later than now are left out of storage
            // but stay in the in-memory map until the next load.
            if (data.expiretime > System.currentTimeMillis() / 1000) {
                jarr.put(data.toJSSONObject());
            }
        }
        LogUtils2.d("CommonDialogManager", "save:" + jarr.toString());
        SharedPreferenceCache.getInstance(WKApplication.instance()).commitSecondaryString(settingsName, jarr.toString());
    }

    private void sendDialogDoneEvent() {
        // Event 109 with an empty-string payload marks the end of a dialog step for listeners.
        Event event = new Event(109, "");
        EventDispatcher.getInstance().sendEvent(event);
    }

    public void showOnlyNewUserVipDialog(Activity activity, String from) {
        LogUtils2.d("独立弹窗", "-----showOnlyNewUserVipDilaog---- from:" + from);
        // The new-user check runs on the UI thread 100 ms after this call.
        TaskExecutor2.scheduleTaskOnUiThread(() -> showNewUserDialogOnPage(activity, from), 100);
    }

    private void showNewUserDialogOnPage(final Activity activity, String from) {
        // With activitySwitch 1, the main activity requests the gift from 5 unless the clipboard
        // router contains "type=108" or the dialog is blocked. The book and PPT readers request it
        // from 4 only while ReaderController2.isSelectionMode is true. Any other activity does
        // nothing.
        if (WKConfig.getInstance().activitySwitch == 1) {
            if (activity instanceof MainFragmentActivity && (TextUtils.isEmpty(ClipboardReferHandler.getInstance().mRouter)
                    || !ClipboardReferHandler.getInstance().mRouter.contains("type=108"))) {
                if (WKConfig.getInstance().blockNewUserDialog) {
                    return;
                }
                LogUtils2.d("独立弹窗", "1-活动期间-----新人礼包----走主页--独立请求入口+" + "WKConfig.getInstance().inviteCode:" + ClipboardReferHandler.getInstance().inviteCode);
                requestNewUserDialog(activity, 5);
            } else if (activity instanceof BDBookActivity || (activity instanceof PPTReaderActivity)) {
                LogUtils2.d("独立弹窗", "1-活动期间-----新人礼包----走阅读页--独立请求入口 inviteCode:"
                        + ClipboardReferHandler.getInstance().inviteCode + " mRouter:" + ClipboardReferHandler.getInstance().mRouter + "BDBookHelper.isReadPageStartAgain:" + ReaderController2.isSelectionMode);
                if (!activity.isFinishing() && ReaderController2.isSelectionMode) {
                    requestNewUserDialog(activity, 4);
                } else {
                    LogUtils2.d("独立弹窗", "1-活动期间----------阅读页结束了" + ClipboardReferHandler.getInstance().inviteCode);
                }
            }
        } else {
            // && binds tighter than ||, so this returns whenever blockNewUserDialog is set,
            // whatever the caller. For any other activity, it returns only when called with
            // "base_task_activity_lifecycle".
            if ("base_task_activity_lifecycle".equals(from) && !(activity instanceof MainFragmentActivity)
                    || WKConfig.getInstance().blockNewUserDialog) {
                return;
            }
            // Outside an activity, only the first cold-start call goes on to the common dialogs,
            // and only the main-page source 5 is used.
            if (!WKApplication.isHotStart && isFirstLaunch) {
                isFirstLaunch = false;
                showCommonDialogFrom(activity, 5);
            }
        }
    }
}
