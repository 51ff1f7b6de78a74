package com.baidu.searchbox.feed.widget.feedflow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.feed.core.R;

/**
 * The list's empty view: a load-failed text that retries on a tap, and a link area below it that a
 * channel may show (hidden by default).
 */
public class FeedEmptyView extends LinearLayout {
    private final TextView mRetryView;
    private final TextView mHyperLinkView;

    public FeedEmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mRetryView = new TextView(context);
        mRetryView.setText(R.string.feed_empty_view_retry);
        mRetryView.setTextColor(Color.DKGRAY);
        mRetryView.setGravity(Gravity.CENTER);
        addView(mRetryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mHyperLinkView = new TextView(context);
        mHyperLinkView.setText(R.string.feed_empty_view_link);
        mHyperLinkView.setTextColor(Color.BLUE);
        mHyperLinkView.setVisibility(GONE);
        addView(mHyperLinkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRetryListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void changeHyperLinkAreaVisibility(int visibility) {
        mHyperLinkView.setVisibility(visibility);
    }

    public void setHyperLinkListener(View.OnClickListener listener) {
        mHyperLinkView.setOnClickListener(listener);
    }
}
