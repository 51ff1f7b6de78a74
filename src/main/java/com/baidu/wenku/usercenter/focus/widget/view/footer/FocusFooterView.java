/*
 * Footer at the end of a focus list that shows the state of loading more items: a spinner while a
 * page loads, a network error text after a failed load, and an optional nested footer once no more
 * data exists. Callers drive it in order: onStart when a page request begins, then one of
 * onComplete, onError or showNoMoreData. The refreshing flag, read through isRefreshing, lets a
 * caller skip starting a second request while one runs. setFromType forwards a type value to the
 * nested empty footer.
 */
package com.baidu.wenku.usercenter.focus.widget.view.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.usercenter.R;

public class FocusFooterView extends RelativeLayout {

    public FocusFooterView(Context context) {
        this(context, null);
    }

    /**
     * True only between onStart and the next onComplete, onError or showNoMoreData.
     */
    protected boolean refreshing = false;
    private View progressView;
    private WKTextView toastView;
    private View mLoadingLayout;
    private FocusListEmptyFooterView emptyFooterView;
    private int mFromType;

    public FocusFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusFooterView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        // Attaches the footer layout to this view so its children can be found by id below.
        inflate(context, R.layout.layout_focus_list_footer, this);
        progressView = findViewById(R.id.progress_rel);
        toastView = (WKTextView) findViewById(R.id.toast_tv);
        mLoadingLayout = findViewById(R.id.loading_rel);
        emptyFooterView = findViewById(R.id.focus_empty_foot_view);
        // The nested footer starts hidden; only showNoMoreData(true) reveals it.
        emptyFooterView.setVisibility(View.GONE);
        if(emptyFooterView != null && mFromType != 0){
            emptyFooterView.setFootFromType(mFromType);
        }
    }

    public void onStart() {
        setVisibility(View.VISIBLE);
        refreshing = true;
        // Restores the spinner and hides the error text, undoing what showLoadMoreError changed.
        progressView.setVisibility(View.VISIBLE);
        toastView.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        emptyFooterView.setVisibility(View.GONE);
    }

    public void onComplete() {
        refreshing = false;
        // INVISIBLE keeps the loading area's space in the layout, so the footer height does not
        // jump.
        mLoadingLayout.setVisibility(View.INVISIBLE);
        emptyFooterView.setVisibility(View.GONE);

    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onError() {
        setVisibility(View.VISIBLE);
        refreshing = false;
        // The loading area must stay visible because the error text shown next lives inside it.
        mLoadingLayout.setVisibility(View.VISIBLE);
        emptyFooterView.setVisibility(View.GONE);

        showLoadMoreError();
    }

    public void showNoMoreData(boolean needShow) {
        setVisibility(View.VISIBLE);
        refreshing = false;
        mLoadingLayout.setVisibility(View.INVISIBLE);
        // needShow decides whether the end-of-list footer appears; either way the loading area is
        // hidden.
        if (needShow){
            emptyFooterView.setVisibility(View.VISIBLE);
        }else{
            emptyFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the spinner with a message inside the same loading area.
     */
    private void showLoadMoreError() {
        progressView.setVisibility(View.INVISIBLE);
        toastView.setVisibility(View.VISIBLE);
        toastView.setText(R.string.net_unable_loadmore);
    }

    public void setFromType(int fromType) {
        this.mFromType = fromType;
        if(emptyFooterView != null){
            emptyFooterView.setFootFromType(mFromType);
        }
    }
}
