/*
 * A TabViewPager with no behaviour of its own: both constructors and the onMeasure override pass
 * straight to the parent, so it measures and behaves exactly as TabViewPager does.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.wenku.base.view.widget.TabViewPager;

public class WordDetailViewPager extends TabViewPager {
    public WordDetailViewPager(Context context) {
        super(context);
    }

    public WordDetailViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
