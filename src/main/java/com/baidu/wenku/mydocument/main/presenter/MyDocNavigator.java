/*
 * Routes the user from the my-documents screen into document-list pages, checking network and
 * login first. openDocList is the main entry: without network it shows a toast and stops; when
 * logged in, source 54 opens the VIP cashier web page and every other source goes to
 * openCommonDoc; when logged out, it opens the login page with the same source. openYoungMyDoc
 * runs the same network and login gate for YoungMyDocActivity. Account state, app context and
 * routing all come from the ServiceLocator and BusinessServiceHub singletons.
 */
package com.baidu.wenku.mydocument.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.main.view.MyDocView;
import com.baidu.wenku.mydocument.online.view.CommonDocActivity;
import com.baidu.wenku.mydocument.online.view.YoungMyDocActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class MyDocNavigator {
    public MyDocView view;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public MyDocNavigator(MyDocView view) {
        this.view = view;
    }

    public boolean isLogin() {
        return ServiceLocator.getInstance().getAccountService().isLogin();
    }

    public void openDocList(final Fragment fragment, final Activity context, final int source) {
        // The network check and toast use the application context, so they work even when the
        // given fragment or activity is null.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            return;
        }
        if (isLogin()) {
            // Login source 54 is the VIP center (the full user center opens it for the same code).
            if (source == 54) {
                // The cashier URL gets vipPaySource=203 appended and is opened with a fixed page
                // title.
                BusinessServiceHub.getInstance().getWenkuRouter().openCommonPage(context, "不挂科会员",
                        ApiUrls.Urls.vipCashierUrl + "?vipPaySource=203", 0, false);
            } else {
                // Passes false because network and login were already checked above, so
                // openCommonDoc starts the activity directly.
                openCommonDoc(false, context, source);
            }
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginPage(fragment, context, source);
        }
    }

    /**
     * With isNeedLogin true, the method repeats the network and login checks; a logged-out user
     * gets no login page and nothing happens. With false, it starts CommonDocActivity at once,
     * forwarding source as the "source" extra.
     */
    public void openCommonDoc(boolean isNeedLogin, Context context, int source) {
        if (context == null) {
            return;
        }
        if (isNeedLogin) {
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                return;
            }
            if (isLogin()) {
                Intent intent = new Intent(context, CommonDocActivity.class);
                intent.putExtra("source", source);
                // A non-Activity context cannot start an activity in an existing task, so
                // FLAG_ACTIVITY_NEW_TASK is added in that case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, CommonDocActivity.class);
            intent.putExtra("source", source);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public void openYoungMyDoc(Fragment fragment, Context context, int source) {
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            return;
        }
        // The null check comes after the network check, so a null context still gets the
        // no-network toast.
        if (context == null) {
            return;
        }
        if (isLogin()) {
            Intent intent = new Intent(context, YoungMyDocActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            // A logged-out user is sent to login with the caller's source, as in openDocList.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginPage(fragment, context, source);
        }
    }

}
