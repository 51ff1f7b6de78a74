/*
 * Footer for a paged list that switches between loading, finished, network-error and no-more-data
 * states by toggling its child views. Every constructor reaches the three-argument one, which
 * inflates the layout and starts with the progress area and end text hidden. The refreshing flag
 * is set only by onStart and cleared by every other state method, so isRefreshing reports whether
 * a load begun with onStart has not yet ended.
 */
package com.baidu.wenku.audio.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.audio.R;
import com.baidu.wenku.base.view.widget.WKTextView;

public class MoreFooterView extends RelativeLayout {
    public boolean refreshing = false;
    public View progressLayout;
    public WKTextView toastText;
    public View mLoadingLayout;
    public TextView emptyFootView;

    public MoreFooterView(Context context) {
        this(context, null);
    }

    public MoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.layout_more_list_footer, this);
        progressLayout = findViewById(R.id.progress_rel);
        toastText = (WKTextView) findViewById(R.id.toast_tv);
        mLoadingLayout = findViewById(R.id.loading_rel);
        emptyFootView = (TextView) findViewById(R.id.empty_foot_view);

        emptyFootView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    public void onStart() {
        setVisibility(View.VISIBLE);
        refreshing = true;
        progressLayout.setVisibility(View.VISIBLE);
        toastText.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        emptyFootView.setVisibility(View.GONE);
    }

    public void onComplete() {
        refreshing = false;
        // INVISIBLE rather than GONE means the loading area still reserves its layout space after
        // a page finishes.
        mLoadingLayout.setVisibility(View.INVISIBLE);
        emptyFootView.setVisibility(View.GONE);
    }

    public boolean isRefreshing() {
        return refreshing;

    }

    public void onError() {
        setVisibility(View.VISIBLE);
        refreshing = false;
        // Keeps the loading area visible, then showNetErrorTip hides the progress and shows the
        // network error message.
        mLoadingLayout.setVisibility(View.VISIBLE);
        emptyFootView.setVisibility(View.GONE);

        showNetErrorTip();
    }

    /**
     * 显示明示文本
     * @param txt 明示文本
     */
    public void showNoMoreView(String txt) {
        setVisibility(View.VISIBLE);
        refreshing = false;
        mLoadingLayout.setVisibility(View.INVISIBLE);


        if (emptyFootView != null) {
            emptyFootView.setVisibility(View.VISIBLE);
            emptyFootView.setText(txt);
        }
    }

    /**
     * 显示默认的明示文本
     */
    public void showNoMoreView() {
        // Delegates with a fixed end-of-list message, so both overloads share the same state
        // changes.
        showNoMoreView("已经到底咯～");
    }


    /**
     * 网络异常提示
     */
    private void showNetErrorTip() {
        progressLayout.setVisibility(View.INVISIBLE);
        toastText.setVisibility(View.VISIBLE);
        toastText.setText(R.string.net_unable_loadmore);
    }
}
