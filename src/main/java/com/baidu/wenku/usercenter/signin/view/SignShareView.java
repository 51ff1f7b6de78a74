/*
 * Row of share targets for sign-in screens. initView inflates four share icons, sends all their
 * clicks to onClick, and hides the QZone and QQ icons, so only the two WeChat targets are shown. A
 * caller registers a ShareClickListener and a source code through setShareClickedListener. Each
 * click then reports the TYPE_ constant for the tapped icon along with that stored source.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.usercenter.R;

public class SignShareView extends RelativeLayout implements View.OnClickListener {
    /**
     * Source codes a caller may pass as shareSource; this class only stores them and passes them
     * on.
     */
    public static final int FROM_SOURCE_SIGN_IN = 1;
    public static final int FROM_SOURCE_CHECK_IN = 2;

    /**
     * Share type values passed to ShareClickListener, one for each icon id.
     */
    public static final int TYPE_WECHAT_MOMENT = 1;
    public static final int TYPE_WECHAT_FRIENDS = 2;
    public static final int TYPE_QZONE = 3;
    public static final int TYPE_QQ = 4;

    public View wechatMomentsView;
    public View wechatFriendsView;
    public View qzoneView;
    public View qqView;

    public ShareClickListener shareClickListener;
    public int shareSource;


    public SignShareView(Context context) {
        super(context);
        initView(context);
    }

    public SignShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_sign_share, this, true);

        wechatMomentsView = findViewById(R.id.iv_wechat_moments);
        wechatFriendsView = findViewById(R.id.iv_wechat_friends);
        qzoneView = findViewById(R.id.iv_qzone);
        qqView = findViewById(R.id.iv_qq);

        wechatMomentsView.setOnClickListener(this);
        wechatFriendsView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        qqView.setOnClickListener(this);

        // Views set to GONE take no space and receive no taps, although their click handling is
        // still attached.
        qzoneView.setVisibility(GONE);
        qqView.setVisibility(GONE);
    }

    public void setShareClickedListener(ShareClickListener shareClickListener, int shareSource) {
        this.shareClickListener = shareClickListener;
        this.shareSource = shareSource;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps before a listener is set are ignored, because every branch checks for null before
        // calling it.
        if (id == R.id.iv_wechat_moments && shareClickListener != null) {
            shareClickListener.onShareClicked(TYPE_WECHAT_MOMENT, shareSource);
        } else if (id == R.id.iv_wechat_friends && shareClickListener != null) {
            shareClickListener.onShareClicked(TYPE_WECHAT_FRIENDS, shareSource);
        } else if (id == R.id.iv_qzone && shareClickListener != null) {
            shareClickListener.onShareClicked(TYPE_QZONE, shareSource);
        } else if (id == R.id.iv_qq && shareClickListener != null) {
            shareClickListener.onShareClicked(TYPE_QQ, shareSource);
        }
    }

    /**
     * Callback for a tapped icon: shareType is one of the TYPE_ constants and from is the source
     * given to setShareClickedListener.
     */
    public interface ShareClickListener {
        void onShareClicked(int shareType, int from);
    }
}
