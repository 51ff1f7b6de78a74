/*
 * Manages the load-more footer under a list, switching among a loading spinner, a tappable retry
 * message and a "no more" footer. Callers drive it through onStart, onComplete, onError and the
 * showNoMore methods. Each of these sets the refreshing flag and the visibility of the loading
 * area and the empty footer. A tap on the retry text reaches OnReloadClickListener.onReload
 * through a clickable span, which only works because the text view uses LinkMovementMethod.
 */
package com.baidu.student.passnote.main.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.student.passnote.R;
import com.baidu.wenku.base.view.widget.WKTextView;

public class PassNoteFooterView extends RelativeLayout {

    public OnReloadClickListener mListneer;

    /**
     * Only onStart sets this to true; every other state method clears it, so isRefreshing reports
     * whether a load is in progress.
     */
    public boolean refreshing = false;

    public View mLoadingLayout;

    public View progressView;

    public WKTextView toastText;

    public PassNoteEmptyFooterView emptyFooterView;

    public PassNoteFooterView(Context context) {
        this(context, null);
    }

    public PassNoteFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassNoteFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_pass_note_list_footer, this);

        progressView = findViewById(R.id.progress_rel);
        toastText = (WKTextView) findViewById(R.id.toast_tv);
        // Without LinkMovementMethod, the clickable span below would get no touch events, and the
        // retry tap would do nothing.
        toastText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String prefix = getContext().getString(R.string.pass_note_list_load_error);
        spannable.append(prefix);
        // The color and the click span cover the same range, from index 5 to the end of the
        // resource string, so the first five characters stay plain and can't be tapped.
        spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(
                        R.color.main_theme_color)), 5, prefix.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The listener field is read inside onClick, so a listener set after construction is still
        // used.
        spannable.setSpan(new NoUnderlineClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (mListneer != null) {
                    mListneer.onReload();
                }
            }
        }, 5, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        toastText.setText(spannable);

        mLoadingLayout = findViewById(R.id.loading_rel);
        emptyFooterView = (PassNoteEmptyFooterView) findViewById(R.id.empty_foot_view);
        emptyFooterView.setVisibility(View.GONE);
    }

    public void onStart() {

        setVisibility(View.VISIBLE);
        refreshing = true;
        progressView.setVisibility(View.VISIBLE);
        toastText.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        emptyFooterView.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE, unlike GONE, keeps the loading area's space in the layout, so the footer height
     * doesn't jump when a load finishes.
     */
    public void onComplete() {
        refreshing = false;
        mLoadingLayout.setVisibility(View.INVISIBLE);
        emptyFooterView.setVisibility(View.GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The loading area stays visible, but showRetryView swaps the spinner for the retry text
     * inside it.
     */
    public void onError() {
        setVisibility(View.VISIBLE);
        refreshing = false;
        mLoadingLayout.setVisibility(View.VISIBLE);
        emptyFooterView.setVisibility(View.GONE);
        showRetryView();
    }

    /**
     * With false, the loading area is hidden and no message is shown, while the footer itself
     * stays visible.
     */
    public void showNoMoreData(boolean empty) {
        setVisibility(View.VISIBLE);
        refreshing = false;
        mLoadingLayout.setVisibility(View.INVISIBLE);
        if (empty) {
            emptyFooterView.setVisibility(View.VISIBLE);
        } else {
            emptyFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty noMoreText still shows the footer, but setFooterText ignores it, so the text from
     * the layout or an earlier call stays.
     */
    public void showNoMoreView(String noMoreText) {
        setVisibility(View.VISIBLE);
        refreshing = false;
        mLoadingLayout.setVisibility(View.INVISIBLE);
        if (emptyFooterView != null) {
            emptyFooterView.setVisibility(View.VISIBLE);
            emptyFooterView.setFooterText(noMoreText);
        }
    }

    public void showNoMoreView() {
        showNoMoreView("没有更多内容啦");
    }

    /**
     * Only the spinner and the retry text change here. onStart sets these two back to spinner
     * shown and text hidden.
     */
    private void showRetryView() {
        progressView.setVisibility(View.INVISIBLE);
        toastText.setVisibility(View.VISIBLE);
    }

    public void setOnReloadClickListener(OnReloadClickListener listener) {
        mListneer = listener;
    }

    public interface OnReloadClickListener {

        void onReload();
    }
}
