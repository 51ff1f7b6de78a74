package com.baidu.wenku.uniformservicecomponent;

import android.app.Activity;
import android.content.Context;

/**
 * Account state of the signed-in user.
 */
public interface IPassportService {
    boolean handleQrLogin(Activity activity, String qrSchema);

    void syncWebLogin(Context context);

    void updateBduss();

    void openAccountCenter();

    boolean isLogin();

    String getZid(Context context, int gatherLevel);

    String getBduss();

    String getUid();

    String getUserName();
}
