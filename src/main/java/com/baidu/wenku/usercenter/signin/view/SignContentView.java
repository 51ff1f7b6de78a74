/*
 * Shows a sign-in summary card: it inflates its layout, fills the streak count, hint, reward text
 * and reward icon from a SignInModel.DataEntity, and hosts a SignShareView that receives the click
 * listener and source code given to setShareClickListener. Rendering happens in updateUI, which
 * setData calls, so the view can be built first and filled later. Tapping the study link opens a
 * knowledge page through the app router.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.SignInModel;

public class SignContentView extends RelativeLayout implements View.OnClickListener {
    public WKTextView signDaysView;
    public ImageView beanIcon;
    public WKTextView centerHintView;
    public WKTextView signBeanCountView;
    public WKTextView toStudyView;
    public SignShareView shareView;

    /**
     * Last data passed to setData; while it is null, updateUI does nothing.
     */
    public SignInModel.DataEntity signData;
    public SignShareView.ShareClickListener shareClickListener;
    public int shareSource;

    public SignContentView(Context context) {
        super(context);
        initView(context);
    }

    public SignContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_sign_content, this, true);

        beanIcon = (ImageView) findViewById(R.id.iv_bean);
        signDaysView = (WKTextView) findViewById(R.id.tv_sign_days);
        centerHintView = (WKTextView) findViewById(R.id.tv_center_hint);
        signBeanCountView = (WKTextView) findViewById(R.id.tv_sign_bean_count);
        toStudyView = (WKTextView) findViewById(R.id.tv_to_study);
        shareView = (SignShareView) findViewById(R.id.v_sign_share);

        // Forwards a listener that is already stored. setShareClickListener does the same
        // forwarding once shareView exists, so the listener reaches shareView whichever step comes
        // first.
        if (shareClickListener != null)
            shareView.setShareClickedListener(shareClickListener, shareSource);

        toStudyView.setOnClickListener(this);

        // On a newly built view signData is still null, so this returns at once; the content is
        // filled when setData is called.
        updateUI();
    }

    public void setShareClickListener(SignShareView.ShareClickListener shareClickListener, int shareSource) {
        this.shareClickListener = shareClickListener;
        this.shareSource = shareSource;
        if (shareView != null)
            shareView.setShareClickedListener(shareClickListener, shareSource);
    }

    public void setData(SignInModel.DataEntity signData) {
        this.signData = signData;
        updateUI();
    }

    private void updateUI() {
        if (signData == null)
            return;

        // Stops the update if the layout has not been inflated yet.
        if (signDaysView == null)
            return;

        // The streak is an int field, so it is turned into text before display; for example, 7
        // shows as "7".
        signDaysView.setText(String.valueOf(signData.mContinuousSigninDays));

        // Each text or the icon is replaced only when its incoming value is non-empty, so the
        // layout's default text and icon stay for any missing field.
        if (signData.giftBean != null && signData.giftBean.popWindow != null) {
            if (!TextUtils.isEmpty(signData.giftBean.popWindow.msg))
                centerHintView.setText(signData.giftBean.popWindow.msg);
            if (!TextUtils.isEmpty(signData.giftBean.popWindow.giftMsg))
                signBeanCountView.setText(signData.giftBean.popWindow.giftMsg);
            if (!TextUtils.isEmpty(signData.giftBean.popWindow.iconUrl))
                GlideImageLoader.getInstance().loadCachedImageFade(getContext(), signData.giftBean.popWindow.iconUrl, beanIcon);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the study link is handled. It opens a page with a fixed title whose URL is
        // tanbiHost followed by the knowledge path.
        if (id == R.id.tv_to_study)
            BusinessServiceHub.getInstance().getWenkuRouter().openFile(
                    getContext(),
                    "文库知识库",
                    ApiUrls.Urls.tanbiHost + "/st-san-home/wk_knowledge",
                    1, false);
    }
}
