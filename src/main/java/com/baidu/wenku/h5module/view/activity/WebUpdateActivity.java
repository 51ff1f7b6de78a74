/*
 * Shows a small download screen that fetches an APK from a URL given in the launch intent and
 * hands the finished file to ApkFileUtils for opening. The static starters put the URL and flags
 * into the intent. getExtraData reads them and picks the message, and initViews builds the UI and
 * schedules the download. The shared callback then drives the progress bar and closes the screen.
 * The download request and every cancel call use the same tag, "WebUpdateActivity", so the cancels
 * target the download this screen started.
 */
package com.baidu.wenku.h5module.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

public class WebUpdateActivity extends BaseActivity {
    /**
     * Request code both starters pass to startActivityForResult, so the launching activity
     * receives this screen's result under it.
     */
    public static final int WEB_UPDATE_CODE = 3001;
    public static final String DOWNLOAD_URL = "mLoadUrl";
    public static final String CONTENT_STR = "mContentStr";
    /**
     * Intent key for the flag stored in mCancel: true selects the one-line cancel layout, whose
     * finish stops the download, and false selects the three-line minimize layout.
     */
    public static final String CANCEL = "CANCEL";
    public static final String EXIT = "exit";
    public View mView;
    public WKTextView titleView;
    public ProgressBar mProgressBar;
    public WKTextView leftButton;
    public View progressLayout;
    public String contentText;
    public String loadUrl;
    public boolean mCancel = true;
    public boolean exitMode = false;

    public BaseStringCallback downloadCallback = new BaseStringCallback() {
        // Last percentage seen; it starts at 0, so a first report of 0% does not touch the bar.
        private int lastProgress = 0;

        @Override
        public void onProgress(final long done, final long total) {
            // Percent done as an int: done 512 of total 2048 gives 0.25 * 100 = 25. With total 0
            // the double division yields NaN or infinity, which the cast turns into 0 or
            // Integer.MAX_VALUE.
            final int rate = (int) (done * 1.0 / total * 100);
            if (lastProgress != rate) {
                mProgressBar.setProgress(rate);
            }
            // In cancel mode the title is overwritten with the live percentage on every report; in
            // minimize mode the longer message stays.
            if (mCancel) {
                titleView.setText("下载进度：" + rate + "%");
            }
            lastProgress = rate;
        }

        @Override
        public void onSuccess(final String path) {
            // A null path or a file that does not exist shows the same failure toast; either way
            // the result is RESULT_OK and the screen closes.
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    ApkFileUtils.openApkFile(WebUpdateActivity.this, file.getAbsolutePath(), loadUrl);
                } else {
                    WenkuToast.showShort(WebUpdateActivity.this, "安装失败");
                }
            } else {
                WenkuToast.showShort(WebUpdateActivity.this, "安装失败");
            }
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(final int statusCode, final String error_msg) {
            WenkuToast.showShort(WebUpdateActivity.this, "下载失败");
            // On failure the URL is handed to ApkFileUtils.openUrl instead, and the tagged request
            // is cancelled before finish in both modes.
            ApkFileUtils.openUrl(WebUpdateActivity.this, loadUrl);
            setResult(Activity.RESULT_OK);
            HttpRequestManager.getInstance().cancel("WebUpdateActivity");
            finish();
        }
    };

    public static void start(final Activity activity, final String loadUrl, final boolean showProgress) {
        Intent intent = new Intent(activity, WebUpdateActivity.class);
        intent.putExtra(DOWNLOAD_URL, loadUrl);
        intent.putExtra(CANCEL, showProgress);
        activity.startActivityForResult(intent, WEB_UPDATE_CODE);
        // Zero animations on both sides make the screen appear without a transition; finish does
        // the same when it closes.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Same as start, but also passes a custom message and sets the exit flag to true.
     */
    public static void startFromExit(final Activity activity, final String loadUrl, final String contentStr,
                                     final boolean showProgress) {
        Intent intent = new Intent(activity, WebUpdateActivity.class);
        intent.putExtra(DOWNLOAD_URL, loadUrl);
        intent.putExtra(CANCEL, showProgress);
        intent.putExtra(CONTENT_STR, contentStr);
        intent.putExtra(EXIT, true);
        activity.startActivityForResult(intent, WEB_UPDATE_CODE);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_from_web_update;
    }

    @Override
    public void getExtraData(Intent intent) {
        contentText = intent.getStringExtra(CONTENT_STR);
        loadUrl = intent.getStringExtra(DOWNLOAD_URL);
        // Missing extras default to cancel mode and non-exit mode.
        mCancel = intent.getBooleanExtra(CANCEL, true);
        exitMode = intent.getBooleanExtra(EXIT, false);
        // An empty or missing message is replaced by a default. Minimize mode picks one of two
        // texts depending on whether the business manager reports a free book coupon, and cancel
        // mode uses a short downloading text.
        if (TextUtils.isEmpty(contentText)) {
            if (!mCancel) {
                if (BusinessServiceHub.getInstance().getWenkuBusinessManager().hasFreeBookCoupon()) {
                    contentText = "正在为您下载百度阅读，安装后立即领取100元购书券";
                } else {
                    contentText = "正在为您下载百度阅读，安装后即可领取100元代金券";
                }
            } else {
                contentText = "极速下载中";
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mView = findViewById(R.id.view_rel);
        titleView = (WKTextView) findViewById(R.id.title);
        mProgressBar = (ProgressBar) findViewById(R.id.download_progressbar);
        leftButton = (WKTextView) findViewById(R.id.left_button);
        progressLayout = findViewById(R.id.download_progressbar_layout);
        titleView.setText(contentText);
        mProgressBar.setMax(100);
        // Both modes show the progress layout; they differ only in the title line limit and the
        // button label.
        if (mCancel) {
            titleView.setMaxLines(1);
            leftButton.setText("取消");
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setMaxLines(3);
            leftButton.setText("最小化窗口");
            progressLayout.setVisibility(View.VISIBLE);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        // Any touch on this view closes the screen; returning false leaves the event unconsumed.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                finish();
                return false;
            }
        });
        // The download is scheduled only after every view field is assigned, so the callback's
        // views are set before any progress arrives.
        startDownload();
    }

    private void startDownload() {
        // Runs after a 200 ms delay on the UI thread; the APK is always written as wenku-other.apk
        // in ReaderSettings.otherDir, so each download targets the same file.
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                HttpRequestManager.getInstance().downloadFileAsyncTagged("WebUpdateActivity", loadUrl,
                        ReaderSettings.otherDir, "wenku-other.apk", false, downloadCallback);
            }
        }, 200);
    }

    @Override
    public void finish() {
        super.finish();
        // Only cancel mode stops the download here; in minimize mode the request keeps running
        // after the screen closes.
        if (mCancel) {
            HttpRequestManager.getInstance().cancel("WebUpdateActivity");
        }
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The tagged request is cancelled here in both modes, unlike finish, which cancels only in
        // cancel mode.
        HttpRequestManager.getInstance().cancel("WebUpdateActivity");
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only request code 111 is handled. If every permission is granted the download is
        // retried; a denial or an empty result opens the URL through ApkFileUtils.openUrl.
        if (requestCode == 111) {
            if (grantResults.length > 0 && PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                LogUtils2.d("onRequestPermissionsResult:.....用户授权。。");
                startDownload();
            } else {
                ApkFileUtils.openUrl(this, loadUrl);
            }
        }
    }

    // Swallows the back key while the download is shown.
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Any other key returns false, reporting it as unhandled.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return false;
    }
}
