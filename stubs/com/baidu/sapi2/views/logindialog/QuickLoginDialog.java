// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
// The login dialog cannot sign in here: show() answers a failed login to its callback.
package com.baidu.sapi2.views.logindialog;

import android.app.Activity;

import com.baidu.sapi2.views.logindialog.bean.QuickLoginResult;
import com.baidu.sapi2.views.logindialog.callback.QuickLoginDialogCallback;
import com.baidu.sapi2.views.logindialog.enums.ColorType;

public class QuickLoginDialog {
    private final QuickLoginDialogCallback callback;

    QuickLoginDialog(Builder builder) {
        this.callback = builder.callback;
    }

    public void show() {
        if (callback != null) {
            callback.onLoginFailure(new QuickLoginResult());
        }
    }

    public static class Builder {
        final Activity activity;
        ColorType colorType;
        QuickLoginDialogCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setColorType(ColorType colorType) {
            this.colorType = colorType;
            return this;
        }

        public Builder setDialogCallback(QuickLoginDialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public QuickLoginDialog build() {
            return new QuickLoginDialog(this);
        }
    }
}
