/*
 * Load-more footer for answer lists, switching between loading, finished, error and no-more
 * states. onStart shows the spinner and the others hide it. showNoMoreData and showNoMoreView
 * reveal the nested FindAnswerEmptyFooterView. The refreshing flag is set only by onStart and
 * cleared by every other state method, so callers can check isRefreshing to avoid starting a
 * second load. setFromType forwards a source type to the nested footer.
 */
package com.baidu.wenku.findanswer.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;

/**
 * @Description 加载更多footer
 */
public class FindAnswerFooterView extends RelativeLayout {
    private View progressLayout;
    private WKTextView toastView;
    private View mLoadingLayout;
    private FindAnswerEmptyFooterView emptyFooterView;
    private boolean refreshing = false;
    private int mFromType;

    public FindAnswerFooterView(Context context) {
        this(context, null);
    }

    public FindAnswerFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindAnswerFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.layout_answer_list_footer_find, this);
        progressLayout = findViewById(R.id.progress_rel);
        toastView = (WKTextView) findViewById(R.id.toast_tv);
        mLoadingLayout = findViewById(R.id.loading_rel);
        emptyFooterView = (FindAnswerEmptyFooterView) findViewById(R.id.empty_foot_view);
        emptyFooterView.setVisibility(View.GONE);
        if (emptyFooterView != null && mFromType != 0) {
            emptyFooterView.setFootFromType(mFromType);
        }
    }


    public void onStart() {
        setVisibility(View.VISIBLE);
        refreshing = true;
        // Both progressLayout and toastView are reset here because showLoadMoreError hides the
        // progress part and shows the error text, which would otherwise remain on the next load.
        progressLayout.setVisibility(View.VISIBLE);
        toastView.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        emptyFooterView.setVisibility(View.GONE);
    }

    public void onComplete() {
        refreshing = false;
        // INVISIBLE rather than GONE keeps the loading area's space, so the footer's height does
        // not jump when loading ends.
        mLoadingLayout.setVisibility(View.INVISIBLE);
        emptyFooterView.setVisibility(View.GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onError() {
        setVisibility(View.VISIBLE);
        refreshing = false;
        // mLoadingLayout stays visible here. showLoadMoreError then hides the progress part and
        // shows the network error text instead.
        mLoadingLayout.setVisibility(View.VISIBLE);
        emptyFooterView.setVisibility(View.GONE);
        showLoadMoreError();
    }


    public void showNoMoreData(boolean isDataNull) {
        setVisibility(View.VISIBLE);
        refreshing = false;
        mLoadingLayout.setVisibility(View.INVISIBLE);

        // With isDataNull true, the empty footer with its message and feedback button is shown.
        // With false, only the spinner is hidden and the footer stays blank.
        if (isDataNull) {
            emptyFooterView.setVisibility(View.VISIBLE);
        } else {
            emptyFooterView.setVisibility(View.GONE);
        }
    }

    public void showNoMoreView(String msg) {
        setVisibility(View.VISIBLE);
        refreshing = false;
        mLoadingLayout.setVisibility(View.INVISIBLE);
        if (null != emptyFooterView) {
            emptyFooterView.setVisibility(View.VISIBLE);
            // Because setFooterText ignores empty text, showNoMoreView("") shows the empty footer
            // with whatever message and button it already had.
            emptyFooterView.setFooterText(msg);
        }
    }

    public void showNoMoreView() {
        // Default message used when the caller supplies none.
        showNoMoreView("没有更多内容啦");
    }

    private void showLoadMoreError() {

        progressLayout.setVisibility(View.INVISIBLE);

        toastView.setVisibility(View.VISIBLE);
        toastView.setText(R.string.net_unable_loadmore);
    }

    public void setFromType(int fromPage) {
        this.mFromType = fromPage;
        // The type is pushed into the nested footer right away, so it is up to date whenever that
        // footer is shown.
        if (null != emptyFooterView) {
            emptyFooterView.setFootFromType(fromPage);
        }
    }
}
