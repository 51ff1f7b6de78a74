/*
 * Dialog positive-button handler that opens the login page through LoginHelper.loginForResult,
 * passing the stored activity and its request code through unchanged as the login source.
 */
package com.baidu.common.account;

import android.app.Activity;

import com.baidu.wenku.base.view.widget.MessageDialog;

public final class LoginDialogListener implements MessageDialog.PositiveClickListener {
    private final Activity activity;
    private final int requestCode;

    public LoginDialogListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onPositiveClick() {
        LoginHelper.loginForResult(activity, requestCode);
    }
}
