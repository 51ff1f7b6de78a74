/*
 * Runs a mandatory update screen that the user cannot leave with the back key. getExtraData copies
 * the message, download URL and checksum from the launching intent; initViews then shows that
 * message, so it needs those extras already read. Tapping the positive button disables it, reveals
 * the progress area and starts an asynchronous download to a fixed file name. The shared
 * downloadCallback draws percentage progress, hands a finished file and the checksum to the
 * installer, and re-enables the button after success or failure so the user can try again.
 */
package com.baidu.student.forceupdate.view;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.student.R;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;

import java.io.File;
import java.util.Locale;

public class ForceUpdateActivity extends BaseActivity {
    public static final String CONTENT_STR = "contentString";
    public static final String DOWNLOAD_URL = "downloadUrl";
    public static final String FILE_MD5 = "fileMd5";
    private String contentString;
    private WKTextView contentView;
    private String downloadUrl;
    private String fileMd5;
    private ProgressBar progressBar;
    private WKTextView progressTextView;
    private WKTextView positiveView;
    private RelativeLayout topLayout;

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    /**
     * Reports progress, installs a completed file and unlocks the button; lastProgress persists
     * across calls for the whole activity.
     */
    private BaseStringCallback downloadCallback = new BaseStringCallback() {
        private int lastProgress = 0;

        @Override
        public void onSuccess(String filePath) {
            // A null path or a missing file skips the install, but the button is still unlocked
            // below.
            if (null != filePath) {
                File apk = new File(filePath);
                if (apk.exists()) {
                    ApkFileUtils.installApk(ForceUpdateActivity.this, apk.getAbsolutePath(), fileMd5);
                }
            }
            positiveView.setClickable(true);
        }

        @Override
        public void onFailure(int statusCode, String error_msg) {
            positiveView.setClickable(true);
        }

        @Override
        public void onProgress(long progress, long total) {
            // Converts bytes to a whole percentage, e.g. 512 of 2048 gives 0.25 * 100 = 25; the
            // fraction is truncated toward zero by the int cast.
            final int currentProgress = (int) ((double) progress * 1.0 / total * 100);
            // Redraws only when the whole percentage changes; since lastProgress starts at 0, a
            // first report of 0% causes no redraw.
            if (lastProgress != currentProgress) {
                progressBar.setProgress(currentProgress);
                progressTextView.setText(String.format(Locale.getDefault(), "%d%%", currentProgress));
            }
            lastProgress = currentProgress;
        }
    };

    @Override
    public void getExtraData(Intent intent) {
        contentString = intent.getStringExtra(CONTENT_STR);
        downloadUrl = intent.getStringExtra(DOWNLOAD_URL);
        fileMd5 = intent.getStringExtra(FILE_MD5);
    }

    @Override
    public void initViews() {
        super.initViews();
        contentView = findViewById(R.id.force_update_content);
        progressTextView = findViewById(R.id.progress_text);
        positiveView = findViewById(R.id.positive);
        progressBar = findViewById(R.id.progress_bar);
        topLayout = findViewById(R.id.force_update_top_layout);

        positiveView.setOnClickListener(mOnClickListener);
        contentView.setText(contentString);
        progressBar.setMax(100);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_force_update;
    }

    private View.OnClickListener mOnClickListener = v -> {
        if (v.getId() == R.id.positive) {
            // Disabled until the callback reports a result, so a second tap cannot start a
            // parallel download of the same file.
            positiveView.setClickable(false);
            topLayout.setVisibility(View.VISIBLE);
            HttpRequestManager.getInstance().downloadFileAsync(downloadUrl, ReaderSettings.wenkuStDir, "wenku-force.apk", false, downloadCallback);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the update screen cannot be left.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

}
