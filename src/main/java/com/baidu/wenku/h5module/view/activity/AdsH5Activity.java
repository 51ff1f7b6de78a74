/*
 * Shows an ad landing page in a WebView that is built in code and added to the layout, loading the
 * "url" extra after it passes through the request manager's URL mapping. When the network is down
 * or the URL is empty, the empty view is shown instead, and tapping it retries. Page callbacks
 * drive the title and progress bar. Links with a non-web scheme that an installed activity can
 * handle, and any download, are passed to another app, and this page then closes. A page's
 * microphone request is kept in pendingPermissionRequest until the runtime permission result
 * arrives, and is then granted or denied.
 */
package com.baidu.wenku.h5module.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.baidu.common.misc.ImmLeakFixer;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.component.WKHWebChromeClient;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.h5servicecomponent.component.WKHWebViewClient;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import java.util.List;

public class AdsH5Activity extends BaseActivity {
    public static final String AD_EXT = "ext";
    public static final String H5_URL = "url";
    /**
     * Web permission request waiting on the runtime permission dialog; it is read by
     * onRequestPermissionsResult and cleared when no audio resource is asked for or the page
     * cancels the request.
     */
    public PermissionRequest pendingPermissionRequest;
    public String adExt;
    public View backButton;
    public RelativeLayout rootLayout;
    /**
     * Trimmed target URL read by getExtraData; it must be set before initViews calls loadPage, or
     * only the empty view appears.
     */
    public String mJumpUrl;
    public WKHWebView webView;
    public WKTextView titleText;
    public ProgressBar mProgressBar;
    public View mEmptyView;

    public int getLayoutResourceId() {
        return R.layout.activity_ads_h5;
    }

    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_ads_h5_layout);
        backButton = findViewById(R.id.ads_back_button);
        titleText = (WKTextView) findViewById(R.id.ads_title_text);
        mEmptyView = findViewById(R.id.activity_ads_h5_empty_view);
        mProgressBar = (ProgressBar) findViewById(R.id.ads_progressbar);
        // Hardware acceleration is turned on for the window on every device except the one whose
        // model equals this string, compared ignoring case.
        if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        webView = new WKHWebView(this);

        webView.setWebViewClient(new WKHWebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // A title that begins with "loading" (case-sensitive) blanks the header
                    // instead of being shown; an empty title leaves the previous text in place.
                    if (title.startsWith("loading")) {
                        titleText.setText("");
                    } else {
                        titleText.setText("" + title);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    if (isSupportDeepLink(url)) {
                        openCustomerDeepLink(AdsH5Activity.this, url);
                        return true;
                    }
                } catch (Throwable e) {
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        webView.setWebChromeClient(new WKHWebChromeClient(
                getApplicationContext()) {


            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1,
                                      String s2, JsPromptResult jsPromptResult) {
                // Every JavaScript prompt is confirmed at once and reported as handled, so no
                // prompt dialog is ever shown.
                jsPromptResult.confirm();
                return true;
            }

            public void onProgressChanged(WebView view, int newProgress) {

                // Progress of 90 or more is treated as done, so the bar hides and the title is
                // refreshed; 1 to 89 shows the bar at that value (for example 45 shows 45); 0 or
                // less hides it.
                if (newProgress >= 90) {
                    mProgressBar.setVisibility(View.GONE);
                    String title = view.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        if (title.startsWith("loading")) {
                            titleText.setText("");
                        } else {
                            titleText.setText("" + title);
                        }
                    }
                } else if (newProgress > 0) {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                LogUtils2.i("onPermissionRequest");
                // Only the first non-empty audio-capture entry decides the outcome and returns
                // early; other resource types are ignored, and only audio capture is ever granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null) {
                    pendingPermissionRequest = request;
                    String[] resources = request.getResources();
                    if (resources != null && resources.length > 0) {
                        for (String resource : resources) {
                            if (TextUtils.isEmpty(resource)) {
                                continue;
                            }
                            if (resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                                String[] perms = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
                                // If either microphone permission is missing, the system dialog is
                                // requested and the web request stays pending until
                                // onRequestPermissionsResult; otherwise it is granted immediately.
                                if (PermissionsChecker.getInstance().isAnyPermissionDenied(perms)) {
                                    String[] messages = new String[]{getString(R.string.permission_tips_voice_header), getString(R.string.permission_tips_voice_content)};
                                    PermissionsChecker.getInstance().requestPermissionsWithDialog(AdsH5Activity.this, messages, new PermissionsChecker.OnNegativeClickListener() {
                                        @Override
                                        public void onNegativeClick() {
                                        }
                                    }, null, perms);
                                } else {
                                    request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                                }
                                return;
                            }
                        }
                    }
                    // No audio resource was found, so the request is denied and no longer kept.
                    pendingPermissionRequest = null;
                    request.deny();
                }
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                LogUtils2.i("onPermissionRequestCanceled");
                // Clearing the field stops a later permission result from granting or denying a
                // request the page has already cancelled.
                pendingPermissionRequest = null;
            }
        });

        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // The WebView fills the root layout because it is created here rather than declared in the
        // layout file.
        rootLayout.addView(webView);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the WebView's own handling.
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisibility(View.GONE);
                // Hides the empty view and retries, which checks the network and URL again.
                loadPage();
            }
        });

        loadPage();
    }

    @Override
    public void finish() {
        // Every close path, including deep links and downloads, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    public void onDestroy() {
        super.onDestroy();

        ImmLeakFixer.clearViewLeaks(this);

        // The WebView is handed to H5Tools together with its parent layout, after the base class
        // has run its own teardown.
        H5Tools.getInstance().destroyWebView(webView, rootLayout);
    }

    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        mJumpUrl = intent.getStringExtra(H5_URL);
        adExt = intent.getStringExtra(AD_EXT);
        if (!TextUtils.isEmpty(mJumpUrl)) {
            // Whitespace is trimmed so a padded extra still loads; a null or empty value is left
            // unchanged and later triggers the empty view.
            mJumpUrl = mJumpUrl.trim();
        }
    }

    private void loadPage() {
        // The listener is set on each load, replacing the previous one, and before the network
        // check so it is in place whenever a page loads.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The download URL is opened by whatever app handles it, and the page closes;
                    // if no app can start it, the error is logged and the page stays open.
                    intent.setData(Uri.parse(url));
                    ((AdsH5Activity) AdsH5Activity.this).startActivity(intent);
                    ((AdsH5Activity) AdsH5Activity.this).finish();
                } catch (Exception e) {
                    LogUtils2.e(e.getMessage());
                }
            }
        });

        // Offline or with no URL, nothing is loaded and H5Tools shows the empty view.
        if (!NetworkUtils2.isNetworkAvailable(this)
                || TextUtils.isEmpty(mJumpUrl)) {
            H5Tools.getInstance().showEmptyView(null, mEmptyView);
            return;
        }

        webView.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(mJumpUrl));
    }

    /**
     * 按下键盘上返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only when there is no earlier page does the
        // default back handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 启动第三方APP
    public void openCustomerDeepLink(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
            // NEW_TASK is set because the supplied context may not be an activity; this activity
            // closes after the launch, but stays open if launching throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public boolean isSupportDeepLink(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        // Any URL beginning with "http" (which includes "https") or "ftp" stays in the WebView;
        // any other scheme counts as a deep link only if some installed activity accepts
        // ACTION_VIEW for it.
        if(!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")){
            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            return deviceCanHandleIntent(getApplicationContext(), intent);
        }
        return false;
    }

    public boolean deviceCanHandleIntent(Context context, Intent intent) {
        try {
            PackageManager pm = context.getPackageManager();
            // Queries with no flags; an empty result or any exception means the device cannot
            // handle the intent.
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
            return !activities.isEmpty();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, so any permission result applies to the pending web
        // request; an empty result array, for example after the dialog is dismissed, leads to
        // denial.
        if (grantResults.length > 0 && PermissionsChecker.getInstance().isAllGranted(grantResults)) {
            if (pendingPermissionRequest != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pendingPermissionRequest.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
            }
        } else {
            if (pendingPermissionRequest != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pendingPermissionRequest.deny();
            }
        }
    }
}
