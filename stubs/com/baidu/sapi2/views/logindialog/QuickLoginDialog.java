// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
// The login dialog is a plain sign-in form: a name field and a sign-in button, no password and no
// server. A name signs in a local account (SapiAccountManager.signIn); an empty name is refused
// with the dialog's own message. Closing the dialog without signing in reports onDismiss.
package com.baidu.sapi2.views.logindialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.views.logindialog.bean.QuickLoginResult;
import com.baidu.sapi2.views.logindialog.callback.QuickLoginDialogCallback;
import com.baidu.sapi2.views.logindialog.enums.ColorType;

public class QuickLoginDialog {
    private static final String MSG_EMPTY_NAME = "请输入用户名";

    private final Activity activity;
    private final ColorType colorType;
    private final QuickLoginDialogCallback callback;
    private boolean signedIn;

    QuickLoginDialog(Builder builder) {
        this.activity = builder.activity;
        this.colorType = builder.colorType;
        this.callback = builder.callback;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(activity);
        titleView.setText("登录");
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText nameView = new EditText(activity);
        nameView.setHint("用户名");
        nameView.setSingleLine(true);
        nameView.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(16);
        layout.addView(nameView, nameParams);

        final TextView messageView = new TextView(activity);
        messageView.setTextColor(Color.RED);
        messageView.setVisibility(View.GONE);
        layout.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button signInButton = new Button(activity);
        signInButton.setText("登录");
        signInButton.setTextColor(Color.WHITE);
        signInButton.setBackgroundColor(Color.rgb(0x1F, 0x6F, 0xEB));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        buttonParams.topMargin = dp(16);
        layout.addView(signInButton, buttonParams);

        if (callback != null) {
            callback.onPreShowDialog(colorType, layout, titleView);
        }
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameView.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    messageView.setText(MSG_EMPTY_NAME);
                    messageView.setVisibility(View.VISIBLE);
                    return;
                }
                SapiAccountManager.getInstance().signIn(name);
                signedIn = true;
                dialog.dismiss();
                if (callback != null) {
                    QuickLoginResult result = new QuickLoginResult();
                    result.setResultCode(0);
                    callback.onLoginSuccess(result);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!signedIn && callback != null) {
                    callback.onDismiss();
                }
            }
        });
        dialog.setContentView(layout);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(activity.getResources().getDisplayMetrics().widthPixels - dp(48), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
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
