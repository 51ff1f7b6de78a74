/*
 * Footer shown when a list has nothing more to load: a message line plus a feedback button that
 * opens UserPublishHelpActivity. setFooterText replaces the message and hides the button. Nothing
 * in this class makes the button visible again, so once a non-empty text is set, the button stays
 * gone for the life of the view.
 */
package com.baidu.wenku.findanswer.base.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.pubhelp.UserPublishHelpActivity;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

/**
 * @Description 加载更多空白界面footer
 */
public class FindAnswerEmptyFooterView extends FrameLayout {
    private WKTextView footerTextView;
    private WKTextView feedbackView;
    private int mFromType;

    public FindAnswerEmptyFooterView(Context context) {
        this(context, null);
    }

    public FindAnswerEmptyFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindAnswerEmptyFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_list_empty_footer_find, this);

        feedbackView = (WKTextView) findViewById(R.id.tv_feedback);
        footerTextView = (WKTextView) findViewById(R.id.feed_no_data_tv);
        feedbackView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openPublishHelp(context);

            }
        });
        ViewClickUtils.setPressedAlpha(feedbackView);
    }

    /**
     * The help screen is started only from an Activity context. With any other context, such as an
     * application context, the tap is silently ignored.
     */
    private void openPublishHelp(Context context) {
        if (context instanceof Activity) {
            UserPublishHelpActivity.start((Activity) context);
        }

    }

    /**
     * Stores the source type handed down by the enclosing FindAnswerFooterView.
     */
    public void setFootFromType(int fromType) {
        mFromType = fromType;
    }

    public void setFooterText(String text) {
        // A null or "" text is ignored, so the previous message and the feedback button stay as
        // they were.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        footerTextView.setText(text);
        feedbackView.setVisibility(View.GONE);
    }
}
