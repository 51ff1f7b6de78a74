package com.baidu.wenku.uniformservicecomponent;

import android.content.Context;

/**
 * Binds a social account (the type the account center names) to the signed-in passport account.
 */
public interface AuthService {
    void bindSocialAccount(Context context, String type);
}
