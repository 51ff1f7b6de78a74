/*
 * Inflates an empty-state panel with an icon, a tip line, an action button and a network error
 * view, and switches it between several preset states. Each show method fills the tip, the button
 * text and the icon from resources. It then chooses whether the button or the error view is
 * visible and makes the panel itself visible. Clicks on the button and on the error view go to a
 * single listener set through setOnEmptyBtnClickListener; with no listener set, the clicks do
 * nothing.
 */
package com.baidu.wenku.findanswer.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class AnswerEmptyView extends FrameLayout {
    @SuppressLint("NewApi")
    public AnswerEmptyView(Context context) {
        super(context);
        init(context);
    }

    @SuppressLint("NewApi")
    public AnswerEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    public AnswerEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ImageView icon;
    public WKTextView tipsView;
    public WKTextView btnView;
    public NetworkErrorView networkErrorView;

    public String tips;
    public String btnText;

    public OnEmptyBtnClickListener listener;

    /**
     * Keeps the text in tips as well as showing it; the view is updated only once init has found
     * tipsView.
     */
    public void setTips(String tips) {
        this.tips = tips;
        if (tipsView != null) {
            tipsView.setText(tips);
        }
    }

    /**
     * 设置按钮显示文案
     */
    public void setBtnText(String btnText) {
        this.btnText = btnText;
        if (btnView != null) {
            btnView.setText(btnText);
        }
    }

    /**
     * 显示无返回时的空界面
     */
    public void showNoAnswerView(String from) {
        // Equals is called on the literal, so a null from is allowed and, like any other value,
        // takes the default answer-list branch.
        if ("wangke".equals(from)) { //网课
            setTips(getResources().getString(R.string.online_class_all_my_list_empty_tips));
            setBtnText(getResources().getString(R.string.o_c_all_my_list_empty_btn_tips));
            icon.setImageResource(R.drawable.olclass_list_empty_young_icon);
        } else {
            setTips(getResources().getString(R.string.find_answer_all_my_list_empty_tips));
            setBtnText(getResources().getString(R.string.find_answer_all_my_list_empty_btn_tips));
            icon.setImageResource(R.drawable.answer_list_empty_young_icon);
        }
        // Unlike the other states, the button is hidden here even though its text was set above,
        // so this state offers no action click.
        setVisibility(View.VISIBLE);
        btnView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    /**
     * 显示查无结果界面
     */
    public void showSearchEmptyView() {
        setTips(getResources().getString(R.string.find_answer_search_empty_tips));
        // The button is shown in this state, so a tap on it reaches listener.onBtnClick.
        setBtnText(getResources().getString(R.string.find_answer_feed_back));
        icon.setImageResource(R.drawable.answer_list_not_fond_icon);
        networkErrorView.setVisibility(View.GONE);
        btnView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /**
     * 显示查无结果界面(网课)
     */
    public void showSearchOnlineClassEmptyView() {
        // The button text is left unchanged here, which does not matter because the button is
        // hidden below.
        setTips(getResources().getString(R.string.find_answer_search_empty_tips));
        btnView.setVisibility(View.GONE);
        icon.setImageResource(R.drawable.answer_list_not_fond_icon);
        networkErrorView.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }


    /**
     * 显示热点暂时为空界面
     */
    public void showNoHotEmptyView() {
        setTips(getResources().getString(R.string.find_answer_no_hot_empty_tips));
        setBtnText(getResources().getString(R.string.find_answer_no_hot_empty_btn_tips));
        icon.setImageResource(R.drawable.answer_list_not_fond_icon);
        networkErrorView.setVisibility(View.GONE);
        btnView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }


    /**
     * 加载失败的时候显示
     */
    public void showErrorView() {
        // Only this state shows the network error view, whose click reaches listener.onErrorClick;
        // the action button is hidden so only the error view responds.
        networkErrorView.setVisibility(View.VISIBLE);
        btnView.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        icon.setImageResource(R.drawable.answer_no_net_icon);
        setTips(getResources().getString(R.string.find_answer_search_error_tips));
    }

    /**
     * 默认初始化
     */
    private void init(Context context) {
        // Passing this as the root attaches the layout's children directly to this FrameLayout, so
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_answer_list_empty, this);
        icon = (ImageView) findViewById(R.id.answer_list_empty_icon);
        tipsView = (WKTextView) findViewById(R.id.answer_list_empty_title);
        btnView = (WKTextView) findViewById(R.id.answer_list_empty_btn);
        networkErrorView = (NetworkErrorView) findViewById(R.id.nev_answer_net_error);
        // Each click checks listener at click time, so a listener set after construction still
        // receives it.
        btnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBtnClick();
                }
            }
        });

        networkErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onErrorClick();
                }
            }
        });


        // Stored text overrides the layout's default text only when it is non-empty; a null or
        // empty value leaves the inflated text in place.
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        }

        if (!TextUtils.isEmpty(btnText)) {
            btnView.setText(btnText);
        }

        ViewClickUtils.setPressedAlpha(btnView);
    }

    public void setOnEmptyBtnClickListener(OnEmptyBtnClickListener lis) {
        this.listener = lis;
    }

    /**
     * Callbacks for the two clickable parts: onBtnClick for the action button and onErrorClick for
     * the network error view.
     */
    public interface OnEmptyBtnClickListener {
        void onBtnClick();

        void onErrorClick();
    }
}
