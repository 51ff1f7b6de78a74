/*
 * Switches an install guide overlay between three states: install in progress (progress bar and
 * text shown), waiting for the user to start (button with a start label) and asking the user to
 * restart (button with a restart label). The child views are looked up in onFinishInflate, so
 * switchViewMode must only be called after the layout has been inflated. A click anywhere on the
 * view reaches the registered InstallButtonClickListener only while the view is in the waiting
 * state.
 */
package com.baidu.searchbox.video.videoplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.ui.SmoothProgressBar;
import com.baidu.searchbox.videoplayer.old.R;

/**
 * 视频插件安装引导层
 *
 */
public class PagePlayPluginInstallView extends RelativeLayout {

    public static final int INSTALL_ONGOING_VIEW = 1; /* 0x00000001 */
    public static final int INSTALL_WAIT_UESR_START_VIEW = 2; /* 0x00000002 */
    public static final int INSTALL_NOTE_USER_RESTART = 3; /* 0x00000003 */

    /** 进度条 */
    public SmoothProgressBar progressBar;
    /** 进度文字 */
    public TextView progressText;
    /** 开始安装 按钮 */
    public TextView installButton;

    /** 开始安装 按钮 点击回调 */
    public InstallButtonClickListener installButtonClickCallback;

    /**
     * Starts at -1, which matches none of the three constants, so the first switchViewMode call
     * with any of them always applies its visibility changes.
     */
    public int viewMode = -1;

    public PagePlayPluginInstallView(Context context) {
        super(context);
    }

    public PagePlayPluginInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagePlayPluginInstallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (SmoothProgressBar) findViewById(R.id.video_page_play_install_progress);
        progressText = (TextView) findViewById(R.id.video_page_play_install_progress_text);
        installButton = (TextView) findViewById(R.id.video_page_play_start_install_button);

        // The listener is set on the whole layout rather than on installButton, so a tap anywhere
        // counts. In the progress and restart states, taps are ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installButtonClickCallback != null && viewMode == INSTALL_WAIT_UESR_START_VIEW) {
                    installButtonClickCallback.onInstallButtonClick();
                }
            }
        });
    }

    /**
     * 切换UI显示
     */
    public void switchViewMode(int mode) {
        // Repeating the current mode does nothing. An unknown mode is still stored but falls to
        // the default branch, which leaves the children's visibility as it was.
        if (viewMode == mode) {
            return;
        }
        viewMode = mode;

        switch (viewMode) {
            case INSTALL_ONGOING_VIEW:
                progressBar.setVisibility(VISIBLE);
                progressText.setVisibility(VISIBLE);

                installButton.setVisibility(GONE);
                break;

            case INSTALL_WAIT_UESR_START_VIEW:
                progressBar.setVisibility(GONE);
                progressText.setVisibility(GONE);

                installButton.setVisibility(VISIBLE);
                // The two button states use the same view and differ only in their label text.
                installButton.setText(R.string.video_page_play_start_install_text);
                break;
            case INSTALL_NOTE_USER_RESTART:
                progressBar.setVisibility(GONE);
                progressText.setVisibility(GONE);

                installButton.setVisibility(VISIBLE);
                installButton.setText(R.string.video_page_play_install_need_restart);
                break;

            default:
                break;
        }
    }

    public void setOnInstallButtonClickCallback(InstallButtonClickListener callback) {
        installButtonClickCallback = callback;
    }

    /**
     * “开始安装” 按钮的回调接口
     *
     */
    public interface InstallButtonClickListener {
        void onInstallButtonClick();
    }
}
