/*
 * Implements UserHost by forwarding each call to app-wide singletons. Session reads go to
 * SapiAccountManager, string lookups and preference writes use the application context from
 * ServiceLocator, login state comes from the account service, and the login page is opened through
 * the business manager. The class keeps no state of its own, so each call resolves its singletons
 * again and any instance behaves the same.
 */
package com.baidu.wenku.usercenter.main.model.implementation;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.main.model.contract.UserHost;

public class AccountHelper implements UserHost {

    @Override
    public SapiAccount getSession() {
        return SapiAccountManager.getInstance().getSession();
    }

    @Override
    public String getString(int resID) {
        // Resources come from the application context, not from the caller's screen.
        return ServiceLocator.getInstance().getAppService().getAppContext().getResources().getString(resID);
    }

    @Override
    public String getString(int resID, Object... formatArgs) {
        return ServiceLocator.getInstance().getAppService().getAppContext().getResources().getString(resID, formatArgs);
    }

    @Override
    public boolean isLogin() {
        return ServiceLocator.getInstance().getAccountService().isLogin();
    }

    @Override
    public void loginForResult(Fragment fragment, Context context, int requestCode) {
        // The fragment, context and request code are passed through unchanged to openLoginPage.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginPage(fragment, context, requestCode);
    }

    @Override
    public String getName() {
        // Returns the session value stored under the "displayname" key, not the SapiAccount
        // object.
        return SapiAccountManager.getInstance().getSession("displayname");
    }

    @Override
    public boolean putString(String key, String value) {
        // Returns the cache's own result for the write.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // Writes with commitBoolean and has no return value, unlike putString.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean(key, value);
    }
}
