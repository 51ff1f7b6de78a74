/*
 * Converts a local office document to HTML on a background task and shows the result in a WebView,
 * with a bottom share sheet that fades in a dark mask behind it. The path arrives as an intent
 * extra read by getExtraData. initViews then finds the views, configures the WebView and starts
 * loading through initData, which needs filePath already set. LoadFileTask reports to uiHandler
 * with message what=1 (show loading text) and what=2 (result). isMaskShown is shared by every
 * showMask call from the popup, so each fade runs once per state change.
 */
package com.baidu.wenku.officepoimodule.view.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.officepoimodule.R;
import com.baidu.wenku.officepoimodule.util.FileTypeUtils;
import com.baidu.wenku.officepoimodule.view.widget.ShareDocView;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.lang.reflect.Method;

import kotlin.Pair;

public class OfficeDisplayActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Extra key written by getCallingIntent and read back by getExtraData.
     */
    private static final String PARAM_FILE_PATH = "PARAM_FILE_PATH";
    /**
     * Target mask color: black with alpha 0x99, so about 60% opaque.
     */
    private static final String MASK_AFTER_COLOR = "#99000000";

    public String fileName;
    public String filePath;
    public H5LoadingView loadingView;
    public ImageView ivBack;
    public WKTextView titleView;
    public ImageView sendButton;
    public View maskView;
    public RelativeLayout titleLayout;
    public WebView webView;
    /**
     * Lets showMask ignore a request for the state the mask is already in.
     */
    public boolean isMaskShown = false;
    /**
     * Kept so onDestroy can cancel a conversion still running.
     */
    public LoadFileTask loadTask;

    public OfficeDisplayActivity() {
    }

    /**
     * The caller chooses the action; only the path travels as data.
     */
    public static Intent getCallingIntent(Context context, String action, String filePath) {
        Intent intent = new Intent(context, OfficeDisplayActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_FILE_PATH, filePath);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusinessServiceHub.getInstance().getAppInitializer().attachApp(getApplication());
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_office_display;
    }

    @Override
    public void getExtraData(Intent intent) {
        // A null intent leaves filePath null, which initData then rejects with a toast and finish.
        if (intent == null){
            return;
        }
        this.filePath = intent.getStringExtra(PARAM_FILE_PATH);
    }

    @Override
    public void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_office_title);
        sendButton = findViewById(R.id.iv_office_send);
        loadingView = findViewById(R.id.loading_view);
        maskView = findViewById(R.id.wv_office_mask);
        webView = (WebView) findViewById(R.id.wv_office_web_view);
        titleLayout = (RelativeLayout) findViewById(R.id.wv_office_title);
        initWebSettings();

        // On KitKat and later the title bar is pushed down by the status bar height through its
        // top margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            int statusBarHeight = SystemUtil.getStatusBarHeight(this);
            ((RelativeLayout.LayoutParams)titleLayout.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
        }
        initListener();
        // Runs last because it uses titleView and starts the task whose callbacks touch
        // loadingView and webView.
        initData();
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }


    private void initListener() {
        ivBack.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_office_send) {
            // onShareFinished runs right after the popup opens, not after the user picks a target.
            if (!TextUtils.isEmpty(filePath)) {
                showSharePopup();
                onShareFinished();
            }
        }
    }

    private void initData() {
        // Requires a dot anywhere in the path: "/sdcard/report" fails, "/sdcard/report.docx"
        // passes, and so does "/a.b/report".
        if (TextUtils.isEmpty(filePath) || !filePath.contains(".")) {
            showToast(R.string.out_file_get_file_path_fail);
            finish();
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            showToast(R.string.out_file_get_file_path_fail);
            finish();
            return;
        }
        // The bare name serves as the title, the source of the type label and an argument to the
        // converter.
        this.fileName = file.getName();
        titleView.setText(fileName);

        // execute runs onPreExecute on this thread before returning, so the loading message is
        // queued at once.
        loadTask = new LoadFileTask();
        loadTask.execute();

        onFileTypeResolved(FileTypeUtils.pathToExtension(fileName));
    }

    private void showSharePopup() {
        ShareDocView shareDocView = new ShareDocView(this, filePath);
        shareDocView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The mask fades in before the popup appears.
        showMask(true);
        // The dismiss listener hides the mask however the popup closes.
        final PopupHelper popup = new PopupHelper.PopupBuilder(this)
                .setContentView(shareDocView)
                .setBackground(new ColorDrawable())
                .setFocusable(true)
                .setTouchable(true)
                .setOutsideTouchable(false)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        showMask(false);
                    }
                })
                .setAnimationStyle(R.style.Reader_Popup_Menu)
                .show(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        CtjManager.getInstance().addAct("50380");
        shareDocView.setmDocListClickListener(new ShareDocView.ShareDocListClickListener() {
            @Override
            public void onCancel(View view) {
                // Dismissing also fires the dismiss listener, so showMask(false) runs twice; the
                // isMaskShown guard makes the second call do nothing.
                popup.dismiss();
                showMask(false);
            }

            @Override
            public void onItemClick(ShareDocView.ShareDocItem item) {
                popup.dismiss();
                showMask(false);
                // A null item only closes the sheet and logs nothing.
                if (item != null) {
                    shareToPlatform(item.getKey());
                }
            }
        });

    }

    // The converter is looked up by name through the class loader.
    private String convertOffice(String fileName, String filePath) {
        try {
            Class<?> converterClass = getClassLoader().loadClass("com.baidu.wenku.officepoipluginmodule.util.Office2HtmlConvertUtil");
            Method convertOffice2Html = converterClass.getMethod("convertOffice2Html", String.class, String.class, String.class);
            // The static method is called with a null receiver and takes the output directory,
            // file name and path. Any failure, such as a missing class or method, is caught as
            // Throwable and gives null, which onPostExecute treats as a failed load.
            return (String) convertOffice2Html.invoke(null, ReaderSettings.officeShowDir, fileName, filePath);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the main screen is started with the online action.
        super.onBackPressed();
        Intent intent = ServiceLocator.getInstance().getAppService().getMainIntent(this);
        intent.setAction("com.baidu.action_online_wenku");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // cancel(true) may interrupt the worker, and a cancelled task never runs
            // onPostExecute, so no URL is loaded after destroy.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread creating the
     * activity, and both messages are handled there.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String typeLabel = (String) msg.obj;
                    // An empty label falls back to the default type name before being put into the
                    // loading text format.
                    typeLabel = TextUtils.isEmpty(typeLabel) ? getString(R.string.office_file_type_default) : typeLabel;
                    loadingView.setLoadingText(String.format(getString(R.string.office_file_load_ing), typeLabel));
                    loadingView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // obj holds the boxed Boolean from sendLoadResultMessage; the loading view is
                    // stopped and hidden on both outcomes.
                    boolean success = (Boolean) msg.obj;
                    if (!success) {
                        showToast(R.string.office_file_load_fail);
                    }
                    loadingView.stop();
                    loadingView.setVisibility(View.GONE);
                    break;
            }
        }
    };


    private void sendLoadingMessage(String fileName) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = fileName;
        uiHandler.sendMessage(message);
    }

    private void sendLoadResultMessage(boolean success) {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = success;
        uiHandler.sendMessage(message);
    }


    /**
     * The task takes no parameters and returns the path of the converted HTML file, or null.
     */
    private class LoadFileTask extends AsyncTask<Nullable, Void, String> {

        @Override
        protected void onPreExecute() {
            sendLoadingMessage(FileTypeUtils.getFileTypeLabel(fileName));
        }

        @Override
        protected String doInBackground(Nullable... nullables) {
            try {
                // Runs off the main thread; because convertOffice catches everything itself, a
                // failure normally arrives here as null rather than as an exception.
                return convertOffice(fileName, filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String outFilePath) {
            // Both conditions are needed: a non-empty path pointing at a file that was not written
            // still counts as a failure and shows the failure toast.
            boolean success = !TextUtils.isEmpty(outFilePath) && new File(outFilePath).exists();
            if (success) {
                webView.loadUrl("file://" + outFilePath);
            }
            sendLoadResultMessage(success);
        }
    }

    private void showToast(int id) {
        WenkuToast.showShort(this, id);
    }


    private void showMask(boolean show) {

        // Repeated calls with the same state start no animation.
        if (show == this.isMaskShown) return;

        ValueAnimator anim;
        if (show) {
            isMaskShown = true;
            // ArgbEvaluator moves each channel separately, so halfway through the alpha is about
            // 0x4C of the final 0x99.
            anim = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#00000000"),
                    Color.parseColor(MASK_AFTER_COLOR));
        } else {
            isMaskShown = false;
            anim = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor(MASK_AFTER_COLOR),
                    Color.parseColor("#00000000"));
        }
        // Each call makes its own animator, so a show and a hide started close together both write
        // the mask background until they end.
        anim.setDuration(350);
        anim.removeAllListeners();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                maskView.setBackgroundColor(color);
            }
        });
        anim.start();

    }


    private void onFileTypeResolved(String fileType) {
        if (TextUtils.isEmpty(fileType)){
        }
    }

    private void shareToPlatform(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        String shareType = "";
        // Any other key leaves shareType empty, and the click is still logged with that empty
        // value.
        if ("WEIXIN".equals(platform)) {
            shareType = "weixin";
        } else if ("QQ".equals(platform)) {
            shareType = "qq";
        } else if ("EMAIL".equals(platform)) {
            shareType = "mail";
        }

        // The same click is reported to both trackers with the mapped share type.
        CtjManager.getInstance().addAct("50381", "act_id", "50381", "shareType", shareType);
        EventTracker.INSTANCE
                .createEvent("appshare", "clk", null)
                .addExtras(new Pair<>("tabName", shareType))
                .onEvent("6196");
    }

    private void onShareFinished() {
    }
}
