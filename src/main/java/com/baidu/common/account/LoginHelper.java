/*
 * Starts the passport quick-login flow from activities or fragments, remembers the most recent
 * launching activity, and handles login completion, account change and sign-out cleanup. Each
 * login entry point that goes ahead stores its activity in the shared weak reference. When
 * onLoginFinished is called without an activity, it uses that reference to show the auth popup on
 * the last launching screen. clearUserData disables push, schedules a delayed BDUSS reset, and
 * wipes the cached VIP, ticket and user-id values before ending the passport session.
 * showLoginPrompt builds a confirm dialog whose button routes back into loginForResult with the
 * same source value.
 */
package com.baidu.common.account;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.baidu.student.base.bootstrap.PopupManager;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.pushservicecomponent.manager.PushManager3;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.ref.WeakReference;

import service.passport.utils.PassportManager;
import service.web.R;

/**
 * 登录助手类
 */
@SuppressWarnings("unused")
public class LoginHelper {

    /**
     * Last activity that launched login, overwritten by each entry method; it is held weakly so a
     * finished activity can still be collected, which means get() may return null.
     */
    public static WeakReference<Activity> activityRef;

    /**
     * 打开登录页面
     *
     * @param activity Activity
     */
    public static void loginFromActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        activityRef = new WeakReference<>(activity);
        // The login source is fixed at 5 here, while the other entry points take it from the
        // caller.
        PassportManager.getInstance().startQuickLoginByType(activityRef.get(), 5);
    }

    /**
     * 打开登录页面
     *
     * @param fragment Fragment
     * @param activity Context
     * @param from     from
     */
    public static void loginFromFragment(Fragment fragment, Context activity, int from) {

        // The Context argument is only null-checked; both the stored reference and the launch use
        // the fragment's host activity instead.
        if (activity != null && fragment != null) {
            activityRef = new WeakReference<>(fragment.getActivity());
            PassportManager.getInstance().startQuickLoginByType(fragment.getActivity(), from);
        }
    }

    /**
     * 打开登录页面
     *
     * @param activity Activity
     * @param from     from
     */
    public static void loginForResult(Activity activity, int from) {
        if (activity == null) {
            return;
        }

        activityRef = new WeakReference<>(activity);
        PassportManager.getInstance().startQuickLoginByType(activityRef.get(), from);
    }

    public static void loginWithListener(Activity activity, ILoginListener loginListener) {
        if (activity == null) {
            return;
        }

        activityRef = new WeakReference<>(activity);
        // The outcome goes to the given listener rather than being tagged with a numbered login
        // source.
        PassportManager.getInstance().startQuickLogin(activity, loginListener);
    }

    /**
     * 登录完成回调，未传入Activity时使用最近一次登录的Activity
     */
    public static void onLoginFinished(Activity activity) {
        // Returns early when there is neither an argument nor a remembered activity to show the
        // popup on.
        if (activity == null && activityRef == null) {
            return;
        }

        if (activity == null) {
            activity = activityRef.get();
        }

        // The weak reference may already be cleared if the remembered activity was collected, so
        // this check is still needed after the fallback.
        if (activity != null) {
            PopupManager.getInstance().showPassAuthDialog(activity);
        }
    }


    /**
     * Runs when the signed-in account changes (the app service's onLogin): the HTTP layer and the
     * feedback SDK take the current account. Enables push, while clearUserData disables it, so
     * the call order decides the final push state.
     */
    public static void logout(boolean isAutoLogout) {
        ServiceLocator.getInstance().getAccountService().updateBduss();
        ServiceLocator.getInstance().getFeedbackService().updateAccount();
        PushManager3.getInstance().enablePush();
    }

    /**
     * 清除用户相关数据
     */
    public static void clearUserData() {
        PushManager3.getInstance().disablePush();
        // 延迟1秒在主线程执行刷新任务
        TaskExecutor2.scheduleTaskOnUiThread(new RefreshTask(), 1000L);

        // 清除vip 信息
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("user_new_vip", false);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("user_base_vip", false);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("user_edu_vip", false);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("user_jiaoyu_vip", false);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("document_reader_id", "");
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("document_reader_title", "");
        LogUtils2.d("userinfo", "清空vip数据");

        // 清除ticket 信息
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("user_ticket", "0");

        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("is_vip", false);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).applyBoolean("is_vip_load_sucess", false);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("uid_str", "unknown");

        // The user center's sign-in state is reset before the passport session ends.
        BusinessServiceHub.getInstance().getWenkuServiceApi().exitEditMode();
        PassportManager.getInstance().logout4();
    }

    public static void showLoginPrompt(Activity activity, int from) {
        if (activity == null) {
            return;
        }

        // An activity that is finishing can no longer host the dialog, so no prompt is shown.
        if (activity.isFinishing()) {
            return;
        }

        MessageDialog dialog = new MessageDialog(activity);
        // The source picks the message: 26, 27, 81 and 83 use login_and_add_download_source, 25
        // and 82 use login_and_add_favorite, and 50 uses login_and_trans_save_source; any other
        // value sets no message text.
        switch (from) {
            case 26:
            case 27:
            case 81:
            case 83:
                dialog.setMessageText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.login_and_add_download_source));
                break;
            case 25:
            case 82:
                dialog.setMessageText(activity.getString(com.baidu.student.R.string.login_and_add_favorite));
                break;
            case 50:
                dialog.setMessageText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.login_and_trans_save_source));
                break;
        }
        dialog.setPositiveText(activity.getString(R.string.login));
        dialog.show();
        // The same from value is handed to the listener, so confirming a prompt opened with from
        // 82 calls loginForResult(activity, 82).
        dialog.setListener(new LoginDialogListener(activity, from));
    }

}
