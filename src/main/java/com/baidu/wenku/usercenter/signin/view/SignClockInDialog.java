/*
 * Presents a clock-in success dialog that plays an entry animation on its root layout, shows a
 * DayLearningWindowModel in a ClockInContentView, and offers four share targets. A share click
 * maps share types 1 to 4 onto indexes 0 to 3 and downloads a fixed share icon into
 * ReaderSettings.wenkuStDir. It then builds a ShareInfo for ShareManager, whether the download
 * succeeded or failed. Callers can supply data with setData before or after the dialog is created,
 * because initView applies any model stored earlier.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.DayLearningWindowModel;

public class SignClockInDialog extends Dialog implements View.OnClickListener {

    public ClockInContentView contentView;

    public View closeView, rootLayout;

    public DayLearningWindowModel learningModel;

    public Context mContext;

    /**
     * Uses the SignInDialog style; the second constructor lets callers choose a different theme.
     */
    public SignClockInDialog(Context context) {
        super(context, R.style.SignInDialog);
        mContext = context;
    }

    public SignClockInDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sgin_clock_in_dialog);
        initView();
        startEntryAnimation();
    }

    private void initView() {
        rootLayout = findViewById(R.id.root_liner_layout);
        contentView = (ClockInContentView) findViewById(R.id.v_clock_in_content);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        // Covers setData calls made before onCreate, when contentView was still null and the model
        // could only be stored.
        if (learningModel != null) {
            contentView.setData(learningModel);
        }

        contentView.setShareClickLister(new SignShareView.ShareClickListener() {
            @Override
            public void onShareClicked(int shareType, int position) {
                // Each known share type maps to an index one lower, so type 3 starts share index
                // 2; types outside 1 to 4 start no share.
                if (shareType == 1) {
                    startShare(0);
                } else if (shareType == 2) {
                    startShare(1);
                } else if (shareType == 3) {
                    startShare(2);
                } else if (shareType == 4) {
                    startShare(3);
                }
            }
        }, 2);

    }

    public void setData(DayLearningWindowModel data) {
        this.learningModel = data;
        // Before onCreate, contentView is null, so the model is only stored here and applied later
        // in initView.
        if (contentView != null)
            contentView.setData(data);
    }

    private void startEntryAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.signin_dialog_in);
        // Runs from onCreate after initView, so rootLayout has already been found.
        rootLayout.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }


    /**
     * 分享：先下载分享图标，下载失败时不带图标路径分享
     */
    private void startShare(final int index) {
        final String title = "打卡学习成功";
        final String summary = "参加打卡学习有机会获得神秘大奖";
        final String targetUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.baidu.wenku";
        final String imageUrl = "https://static.example/share/share_icon.png";

        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();
        // The icon is saved as share_icon.png in ReaderSettings.wenkuStDir, and on success the
        // response string is handed to shareContent as imagePath.
        httpRequestManager.downloadFileAsync(imageUrl, ReaderSettings.wenkuStDir, "share_icon.png", false,
                new BaseStringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        shareContent(index, title, summary, targetUrl, imageUrl, response);
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        super.onFailure(statusCode, content);
                        // Sharing still goes ahead with an empty imagePath; indexes 2 and 3 use
                        // the remote imageUrl and ignore imagePath in any case.
                        shareContent(index, title, summary, targetUrl, imageUrl, "");
                    }
                });
    }

    /**
     * 分享
     */
    private void shareContent(int index, String title, String summary, String targetUrl, String imageUrl, String imagePath) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.shareSource = 11;
        // The sourceType passed to ShareManager equals index for 0, 1 and 2, while any other
        // index, including 3, gives 3.
        int sourceType = 1;
        // Indexes 0 and 1 put the downloaded local path in extraText and differ only in shareType
        // (1 versus 0), while indexes 2 and 3 set imageUrl to the remote icon with shareType 1.
        if (index == 0) {
            shareInfo.title = title;
            shareInfo.targetUrl = targetUrl;
            shareInfo.extraText = imagePath;
            shareInfo.summary = summary;
            shareInfo.shareType = 1;
            sourceType = 0;
        } else if (index == 1) {
            shareInfo.title = title;
            shareInfo.targetUrl = targetUrl;
            shareInfo.extraText = imagePath;

            shareInfo.summary = summary;
            shareInfo.shareType = 0;
            sourceType = 1;
        } else if (index == 2) {
            shareInfo.title = title;
            shareInfo.targetUrl = targetUrl;
            shareInfo.imageUrl = imageUrl;
            shareInfo.summary = summary;
            shareInfo.shareType = 1;
            sourceType = 2;
        } else {
            shareInfo.title = title;
            shareInfo.targetUrl = targetUrl;
            shareInfo.imageUrl = imageUrl;
            shareInfo.summary = summary;
            shareInfo.shareType = 1;
            sourceType = 3;
        }
        // mContext must be an Activity, or this cast throws ClassCastException when a share
        // starts.
        ShareManager.getInstance().share(sourceType, shareInfo, (Activity) mContext);
    }

}
