package com.baidu.wenku.uniformbusinesscomponent;

import android.content.Context;

/**
 * Reached through BusinessServiceHub.getAccountService(), which may return null.
 */
public interface AccountService {
    void initSapi(Context context);

    void logOut();

    void naNotifyLoginSuc(Object data);

    void registerWX(Context context);
}
