/*
 * Acts as an invisible fullscreen launch step that reads an input type and URL from the launching
 * intent and, when the type is 1 and the URL is non-empty, hands the URL to MainFragmentActivity
 * and finishes. The hand-off is tried in onResume and again after the permission result for
 * request code 111, and each path first initializes CtjManager with this activity. Before
 * forwarding, the URL gets a fromtype marker, and its "type" query parameter is mapped through
 * getType to decide whether the main page is asked to open its AI page. Create, resume and pause
 * are also reported to the lifecycle service from ServiceLocator.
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
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class AiDefaultActivity extends Activity {
    public int inputType = 0;
    public String inputUrl = "";
    public boolean pendingFlag = false;
    public AiDefaultActivity() {}
    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        ServiceLocator.getInstance().getLifecycleService().onCreate(this);
        // No title bar and fullscreen, requested before any content view exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
        this.getExtraData(this.getIntent());
        this.initViews();
    }

    public void getExtraData(Intent intent) {
        try {
            // The type may arrive as a string extra; a null or non-numeric string throws
            // NumberFormatException, so the value is read as an int extra instead, defaulting to
            // 0.
            this.inputType = Integer.parseInt(intent.getStringExtra("ai_input_type"));
        } catch (Exception e) {
            this.inputType = intent.getIntExtra("ai_input_type", 0);
        }

        // This is null when the extra is absent; handleInputUrl treats null like an empty string
        // and does not forward.
        this.inputUrl = intent.getStringExtra("ai_input_url");
    }

    public void initViews() {
        ClipboardLaunchHelper.reportLaunchStat();
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getInstance().getLifecycleService().onResume(this);
        CtjManager.getInstance().init(this);
        // The activity finishes only after forwarding; otherwise it stays open.
        if(this.handleInputUrl()) {
            this.finish();
        }

    }
    @Override
    public void onPause() { super.onPause();
        ServiceLocator.getInstance().getLifecycleService().onPause(this);
    }

    // Forwards an AI input URL to the main page; returns true when it was started.
    private boolean handleInputUrl() {
        if(this.inputType == 1 && !TextUtils.isEmpty(this.inputUrl)) {
            int type = this.getType(this.inputUrl);
            // The marker is added only once; "page" becomes "page?fromtype=110" and
            // "page?type=117" becomes "page?type=117&fromtype=110".
            if (!this.inputUrl.contains("?fromtype=") && !this.inputUrl.contains("&fromtype=")) {
                this.inputUrl = this.inputUrl + (this.inputUrl.contains("?") ? "&" : "?") + "fromtype=110";
            }

            Intent intent = new Intent(this, MainFragmentActivity.class);
            intent.putExtra("ai_input_url", this.inputUrl);
            intent.setAction("com.baidu.action_shortcut");
            // Only a missing or unparsable type yields -1; any other value, including numbers
            // getType passes through unchanged, sets the flag to true.
            if(-1 == type) {
                intent.putExtra("ai_goto_ai_page", false);
            } else {
                intent.putExtra("ai_goto_ai_page", true);
            }

            this.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored, and forwarding is retried whether or not every
        // permission was granted.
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

    // Maps the URL's "type" query parameter to a page type; -1 if it is missing or not a number.
    private int getType(String url) {
        int searchFlag = -1;

        try {
            searchFlag = Integer.parseInt(Uri.parse(url).getQueryParameter("type"));
        } catch (Exception e) {
            // A parse failure leaves searchFlag at -1, which falls through every branch below and
            // is returned as -1.
            e.printStackTrace();
        }

        // Mapping: 117→1, 118→4, 119→3, 120 or 125→2, 121 or 126→5, 122→6, 127 or 128→7, 124→8,
        // and any other value is returned as is, e.g. 125 gives 2 and 130 gives 130.
        if(searchFlag == 117) {
            return 1;
        } else if(searchFlag == 118) {
            return 4;
        } else if(searchFlag == 119) {
            return 3;
        } else if(searchFlag != 120 && searchFlag != 125) {
            if(searchFlag != 121 && searchFlag != 126) {
                if(searchFlag == 122) {
                    return 6;
                } else if(searchFlag != 127 && searchFlag != 128) {
                    return searchFlag == 124?8:searchFlag;
                } else {
                    return 7;
                }
            } else {
                return 5;
            }
        } else {
            return 2;
        }
    }
}
