/*
 * Shows a network-error placeholder: an image plus a message in which the text of the
 * uniform_click_retest string resource is tinted. Each constructor inflates the layout, loads the
 * default error string and renders it through highlightRetestText, which rebuilds the styled
 * message and resets the image. setErrorText only stores a message; it is shown the next time
 * onStyleSwitchCartoon runs, or when setErrorData is called with an empty argument. setErrorData
 * makes the view visible and renders either the stored message or the given text with a retry
 * suffix.
 */
package com.baidu.wenku.base.view.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class NetworkErrorView extends RelativeLayout {
    private Context mContext;

    private RelativeLayout emptyLayout;

    private TextView errorTextView;
    private ImageView errorImageView;
    private String errorMessage;

    public TextView getmTvNetworkError() {
        return errorTextView;
    }

    public void setmTvNetworkError(TextView errorTextView) {
        this.errorTextView = errorTextView;
    }

    public ImageView getmIvNetworkError() {
        return errorImageView;
    }

    public void setmIvNetworkError(ImageView errorImageView) {
        this.errorImageView = errorImageView;
    }

    public NetworkErrorView(Context context) {
        super(context);
        init(context);
    }

    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetworkErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The views must be inflated and found before highlightRetestText runs, since it writes to
        // errorTextView and errorImageView.
        initView();
        errorMessage = this.mContext.getString(R.string.uniform_network_error);

        highlightRetestText(errorMessage);
    }

    private void initView() {
        inflate(mContext, R.layout.view_network_error, this);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        errorTextView = (TextView) findViewById(R.id.tv_network_error);
        errorImageView = (ImageView) findViewById(R.id.iv_network_error);
    }

    private void highlightRetestText(String text) {
        if (mContext == null) {
            return;
        }
        String keyword = this.mContext.getString(R.string.uniform_click_retest);
        // indexOf returns -1 when the keyword is absent, which the check below treats as no
        // highlight.
        int start = text.indexOf(keyword);

        SpannableString spannable = new SpannableString(text);
        // A keyword at index 0 is also left untinted, because only start > 0 passes; e.g. with the
        // keyword at index 5 and 4 chars long, the span covers indices 5 to 8.
        if (start > 0) {
            int color = mContext.getResources().getColor(R.color.color_fdd000);
            spannable.setSpan(new ForegroundColorSpan(color), start,
                    start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        errorTextView.setText(spannable);
        // The image background is set again on every render, not just at construction.
        errorImageView.setBackgroundResource(R.drawable.empty_guide_cartoon_no_network);
    }

    public void setErrorText(String msg) {
        // Only stores the text; nothing is redrawn here.
        this.errorMessage = msg;
    }

    /**
     * 进入漫画情境
     */
    public void onStyleSwitchCartoon() {
        if (mContext == null) {
            return;
        }
        // Re-renders the stored message, so a text set earlier through setErrorText appears now.
        highlightRetestText(errorMessage);
    }

    public void setErrorViewBackgroundColor(int color) {
        if (mContext == null) {
            return;
        }

        emptyLayout.setBackgroundColor(color);
    }

    /**
     * 设置错误图片距离顶部的边距
     */
    public void setErrorImageTopMargin(int dp) {
        // Reads the image's existing layout params as RelativeLayout params and changes their top
        // margin, with the dp value converted to pixels by DeviceInfoUtils.
        RelativeLayout.LayoutParams params = (LayoutParams) errorImageView
                .getLayoutParams();
        params.topMargin = DeviceInfoUtils.dp2px(dp);
    }

    public void setErrorData(String extraMsg) {
        // The view is made visible before the null check, so it is shown even if rendering is
        // skipped.
        setVisibility(View.VISIBLE);

        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(extraMsg)) {
            highlightRetestText(errorMessage);
        } else {
            // The fixed suffix is tinted only if it contains the keyword resource's text at an
            // index above 0.
            highlightRetestText(extraMsg + "，点击重试");
        }
    }
}
