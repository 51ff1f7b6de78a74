// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2.views.logindialog.callback;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sapi2.views.logindialog.bean.QuickLoginResult;
import com.baidu.sapi2.views.logindialog.enums.ColorType;

public abstract class QuickLoginDialogCallback {
    public void onPreShowDialog(ColorType colorType, LinearLayout layout, TextView titleView) {
    }

    public abstract void onLoginSuccess(QuickLoginResult result);

    public abstract void onLoginFailure(QuickLoginResult result);

    public void onDismiss() {
    }
}
