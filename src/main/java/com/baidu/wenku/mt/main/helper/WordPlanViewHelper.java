package com.baidu.wenku.mt.main.helper;

import android.content.Context;

import com.baidu.wenku.mt.main.view.MainWordPlanView;

/**
 * 背单词计划卡片的创建
 */
public class WordPlanViewHelper {

    public static MainWordPlanView createMainWordPlanView(Context context) {
        return new MainWordPlanView(context);
    }
}
