package com.baidu.wenku.mt.main.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 首页找答案列表样式的分割线
 */
public class MainAnswerLineItemDecoration extends DividerItemDecoration {

    public MainAnswerLineItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
