/*
 * Shows either an empty-list state or a network-error row, both inflated into this frame from one
 * layout. The public setters store text in fields and also push it to the bound views straight
 * away. showEmptyView and showErrorView switch which group of children is visible and make the
 * whole view visible. Both kinds of tap go to a single OnEmptyBtnClickListener that can be set at
 * any time, because each click reads the field when it fires.
 */
package com.baidu.student.passnote.main.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.student.passnote.R;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class PassNoteEmptyView extends FrameLayout {

    public ImageView icon;
    public WKTextView titleView;
    public WKTextView subTitleView;
    public WKTextView btnView;
    public RelativeLayout netErrorLayout; //网络异常提醒
    public WKTextView netErrorView;
    public String tips;
    public String subTips;
    public String btnText;
    public String errorStr;
    public Context mContext;
    public OnEmptyBtnClickListener emptyBtnClickListener;

    public PassNoteEmptyView(Context context) {
        super(context);
        init(context);
    }

    public PassNoteEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassNoteEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stored text is used again by showEmptyView, which shows the default empty tip instead when
     * this value is null or empty.
     */
    public void setTips(String tips) {
        this.tips = tips;
        if (titleView != null) {
            titleView.setText(tips);
        }
    }

    /**
     * 设置二级文案
     */
    public void setSubTipsStr(String content){
        this.subTips = content;
        if (subTitleView != null){
            subTitleView.setText(content);
        }
    }

    public void setErrorStr(String errorText) {
        errorStr = errorText;
    }

    public void setBtnText(String text) {
        this.btnText = text;
        if (btnView != null) {
            btnView.setText(btnText);
        }
    }

    /**
     * mContext must be set before initNetErrorText runs, because that method returns early without
     * it and the error row would be left without its styled text.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_pass_note_list_empty, this);
        icon = (ImageView) findViewById(R.id.answer_list_empty_icon);
        titleView = (WKTextView) findViewById(R.id.answer_list_empty_title);
        subTitleView = (WKTextView) findViewById(R.id.answer_list_empty_sub_title);
        btnView = (WKTextView) findViewById(R.id.answer_list_empty_btn);
        netErrorLayout = findViewById(R.id.nev_answer_net_error);
        netErrorView = findViewById(R.id.tv_network_error);
        initNetErrorText();
        // The listener is looked up at click time, so a listener set after construction still gets
        // the tap, and a tap with no listener does nothing.
        btnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyBtnClickListener != null) {
                    emptyBtnClickListener.onEmptyBtnClick();
                }
            }
        });
        // A tap anywhere in the error row goes to onErrorClick, not onEmptyBtnClick, so callers
        // can tell a retry after a failure from a button press.
        netErrorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyBtnClickListener != null) {
                    emptyBtnClickListener.onErrorClick();
                }
            }
        });
        if (!TextUtils.isEmpty(tips)) {
            titleView.setText(tips);
        }
        if (!TextUtils.isEmpty(btnText)) {
            btnView.setText(btnText);
        }
        ViewClickUtils.setPressedAlpha(btnView);
    }

    /**
     * The whole string is " 网络异常，点击重试": one leading space at index 0, five characters of netError
     * at 1–5, and the four characters of report at 6–9.
     */
    private void initNetErrorText() {
        if (mContext == null){
            return;
        }

        String prefix = " ";
        String netError = "网络异常，";
        String report = "点击重试";
        SpannableString spannableString = new SpannableString(prefix + netError + report);
        int color = mContext.getResources().getColor(R.color.color_1cb584);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // The range 6 to 10 therefore covers exactly the four characters of report, so only the
        // retry prompt is drawn in the accent color.
        spannableString.setSpan(colorSpan,6,10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        netErrorView.setText(spannableString);
    }

    /**
     * The image is set again on every call, so this resets any icon or title change made earlier,
     * for example by showCustomErrorText.
     */
    public void showEmptyView() {

        if(titleView != null) {
            titleView.setText(TextUtils.isEmpty(tips) ? getResources().getString(R.string.default_empty_tips) : tips);
        }

        icon.setImageResource(R.drawable.ic_pass_note_login_view);
        // Hides the error row and shows icon, title, subtitle and button.
        netErrorLayout.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        btnView.setVisibility(VISIBLE);
        subTitleView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * 展示网络异常界面
     */
    public void showErrorView() {
        netErrorLayout.setVisibility(VISIBLE);
        titleView.setVisibility(GONE);
        subTitleView.setVisibility(GONE);
        icon.setVisibility(GONE);
        btnView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Only the title and subtitle visibility change here. The icon, button, error row and this
     * view's own visibility keep whatever state the previous show call left.
     */
    public void showCustomErrorText(String text){
        titleView.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.ic_pass_note_login_view);
        titleView.setText(text);
        subTitleView.setVisibility(GONE);
    }


    public void setOnEmptyBtnClickListener(OnEmptyBtnClickListener listener) {
        this.emptyBtnClickListener = listener;
    }

    /**
     * Both callbacks must be implemented, because the button and the error row share this one
     * listener.
     */
    public interface OnEmptyBtnClickListener {
        void onEmptyBtnClick();
        void onErrorClick();
    }
}
