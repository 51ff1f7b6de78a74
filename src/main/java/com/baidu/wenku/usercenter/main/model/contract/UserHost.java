/*
 * Contract for user services supplied by a host: login state and session, starting a login from a
 * fragment with an int code, strings looked up by int id, and storing boolean and string values by
 * key.
 */
package com.baidu.wenku.usercenter.main.model.contract;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.baidu.sapi2.SapiAccount;

public interface UserHost {
    void loginForResult(Fragment fragment, Context context, int i);

    String getName();

    SapiAccount getSession();

    String getString(int i);

    String getString(int i, Object... objArr);

    boolean isLogin();

    void putBoolean(String str, boolean z);

    boolean putString(String str, String str2);
}
