/*
 * Works as an invisible fullscreen launch step that takes a URL from the launching intent and
 * opens it in MainFragmentActivity as a VIEW intent, then finishes. Unlike the AI entry, it checks
 * no input type, does not add a fromtype marker, and passes the URL as intent data rather than as
 * an extra. The hand-off is tried in onResume and again after the permission result for request
 * code 111, and each path first initializes CtjManager.
 */
package com.baidu.student.splash.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.student.R;
import com.baidu.student.base.helper.ClipboardLaunchHelper;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class ShortCutIntoActivity extends Activity {
    public String inputUrl = "";
    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        // No title bar and fullscreen, requested before any content view exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
        this.getExtraData(this.getIntent());
        this.initViews();
    }

    public void getExtraData(Intent intent) {
        // This is null when the extra is absent, and handleInputUrl then does nothing.
        this.inputUrl = intent.getStringExtra("ai_input_url");
    }

    public void initViews() {
        ClipboardLaunchHelper.reportLaunchStat();
    }

    @Override
    public void onResume() {
        super.onResume();
        CtjManager.getInstance().init(this);
        // Finishing only after a successful start keeps the activity open when there is no URL.
        if(this.handleInputUrl()) {
            this.finish();
        }

    }

    // Opens the shortcut URL in the main page; returns true when it was started.
    private boolean handleInputUrl() {
        if(!TextUtils.isEmpty(this.inputUrl)) {
            Intent intent = new Intent(this, MainFragmentActivity.class);
            // The URL is parsed into the intent's data, and the VIEW action tells
            // MainFragmentActivity to open it.
            intent.setData(Uri.parse(this.inputUrl));
            intent.setAction("android.intent.action.VIEW");
            this.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is retried here whether or not every permission was granted; other request
        // codes are ignored.
        if(requestCode == 111) {
            CtjManager.getInstance().init(this);
            if(grantResults.length > 0 && PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                LogUtils2.d("onRequestPermissionsResult:.....用户授权。。");
            } else {
                PermissionsChecker.getInstance().showLackToast();
            }

            if(this.handleInputUrl()) {
                this.finish();
            }
        }

    }

}
