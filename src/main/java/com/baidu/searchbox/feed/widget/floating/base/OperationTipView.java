package com.baidu.searchbox.feed.widget.floating.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.feed.widget.floating.time.TimerOpData;

/**
 * 悬浮运营位的提示气泡：标题、内容和按钮文字，初始隐藏，由悬浮运营位淡入淡出
 */
public class OperationTipView extends LinearLayout {
    public TextView mTitleView;
    public TextView mContentView;
    public TextView mButtonView;
    /** 统计用：运营位类型（pic / timer）、下发的提示数据与第几个提示 */
    public String mType;
    public String mTipData;
    public String mIndex;

    public OperationTipView(Context context) {
        this(context, null);
    }

    public OperationTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mContentView = new TextView(context);
        mButtonView = new TextView(context);
        addView(mTitleView);
        addView(mContentView);
        addView(mButtonView);
        setVisibility(View.GONE);
    }

    /**
     * 空的文字不展示
     */
    public void updateUI(String title, String content, String btnText) {
        bindText(mTitleView, title);
        bindText(mContentView, content);
        bindText(mButtonView, btnText);
    }

    /**
     * 计时运营位当前这段计时的提示
     */
    public void updateTimerTip(TimerOpData.TimerTipInfo tipInfo) {
        if (tipInfo != null) {
            updateUI(tipInfo.title, tipInfo.content, tipInfo.btnText);
        }
    }

    public void bindTipData(String type, String tipData, String index) {
        mType = type;
        mTipData = tipData;
        mIndex = index;
    }

    private static void bindText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
