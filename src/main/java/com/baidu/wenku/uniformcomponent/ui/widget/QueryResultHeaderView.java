/*
 * Vertical header that inflates its own layout holding a share icon and a page indicator. Each
 * constructor runs initView, so the views exist before any setter is called. The indicator is
 * shown and wired to a ViewPager only when there are several pages, and share clicks are forwarded
 * to an optional HeaderBtnListener.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.PageIndicatorView;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.controller.DrawController;

/**
 * Header of query result
 *
 */
public class QueryResultHeaderView extends LinearLayout {
    private ImageView shareView;
    private PageIndicatorView pageIndicator;
    private HeaderBtnListener btnListener;
    private DrawController.ICustomTitleAction customTitleAction;

    /**
     * 按钮点击接口
     */
    public interface HeaderBtnListener {
        void onShareClick();
    }

    public QueryResultHeaderView(Context context) {
        super(context);
        initView();
    }

    public QueryResultHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QueryResultHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * A null action is not forwarded, so an action set earlier stays on the indicator.
     */
    public void setICustomTitleAction(DrawController.ICustomTitleAction customTitleAction) {
        this.customTitleAction = customTitleAction;
        if (this.customTitleAction != null) {
            pageIndicator.setDrawCustomTitleInterface(customTitleAction);
        }
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_query_result_header, this);
        shareView = (ImageView) findViewById(R.id.query_result_header_share);
        pageIndicator = (PageIndicatorView) findViewById(R.id.query_result_header_indicator);
        setOrientation(VERTICAL);
        shareView.setOnClickListener(mOnClickListener);
    }

    public void setBtnListener(HeaderBtnListener btnListener) {
        this.btnListener = btnListener;
    }

    /**
     * size is the page count: with size 3 the indicator shows and follows pager, and with size 0
     * or 1 it is hidden and its pager and click listener are cleared to null.
     */
    public void setIndicatorPager(ViewPager pager, DrawController.ClickListener listener, int size) {
        if (size > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setViewPager(pager);
            pageIndicator.setClickListener(listener);
        } else {
            pageIndicator.setVisibility(View.GONE);
            pageIndicator.setViewPager(null);
            pageIndicator.setClickListener(null);
        }
    }


    /**
     * Clicks are dropped when no HeaderBtnListener is set, and only the share view id is handled.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (btnListener == null) {
                return;
            }
            if (viewId == R.id.query_result_header_share) {
                btnListener.onShareClick();
            }
        }
    };

    /**
     * Toggles visibility rather than enabled state; GONE also removes the icon from the layout so
     * it takes no space.
     */
    public void setShareClickable(boolean clickable) {
        if (shareView != null) {
            shareView.setVisibility(clickable ? View.VISIBLE : View.GONE);
        }
    }


}
