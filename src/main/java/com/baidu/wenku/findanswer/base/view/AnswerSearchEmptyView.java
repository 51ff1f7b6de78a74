/*
 * Inflates an empty-search layout and lets callers switch it to one of two variants, for
 * online-class searches or for answer searches. Each variant sets the title, subtitle and button
 * text, makes the view visible, records a fixed action code through CtjManager and restyles the
 * image and button. Taps on the feedback button are passed to a listener registered through
 * setFeedBackListener. Every constructor runs init, so the child views are bound before either
 * show method can use them.
 */
package com.baidu.wenku.findanswer.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.R;

/**
 * @Description SearchEmptyView
 */
public class AnswerSearchEmptyView extends FrameLayout {
    private TextView mTitleView;
    private TextView subtitleView;
    private WKTextView feedbackView;
    private ImageView emptyImageView;
    private OnFeedBackClickListener feedBackListener;

    public AnswerSearchEmptyView(Context context) {
        super(context);
        init(context);
    }

    public AnswerSearchEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerSearchEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Child references are bound once, right after inflating into this FrameLayout. The show
     * methods dereference these fields without checks, so each id looked up here must exist in the
     * inflated layout, or later calls fail with NullPointerException.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_answer_list_empty_blue, this);
        emptyImageView = (ImageView) findViewById(R.id.img_empty);
        mTitleView = (TextView) findViewById(R.id.txt_title);
        subtitleView = (TextView) findViewById(R.id.txt_subtitle);
        feedbackView = (WKTextView) findViewById(R.id.txt_feedback);
        feedbackView.setBoldText();
        feedbackView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, not captured in init, so a listener set
                // later still takes effect. With no listener set, a tap does nothing.
                if (null != feedBackListener) {
                    feedBackListener.onFeedBackClick();
                }
            }
        });
    }

    /**
     * 设置搜索找不到内容时的UI
     */
    public void showSearchOnlineClassEmptyView() {
        mTitleView.setText(getResources().getString(R.string.find_ol_class_fail));
        subtitleView.setText(getResources().getString(R.string.exchange_search_query));
        feedbackView.setText(getResources().getString(R.string.find_answer_debunk));
        feedbackView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        // The two show methods share the subtitle, button background and text colour. They differ
        // only in the title, button text, image and the action code recorded here.
        CtjManager.getInstance().addAct("50322");
        // The image is applied as a background, not as the ImageView's source, so it is stretched
        // to the view's bounds.
        emptyImageView.setBackgroundResource(R.drawable.olclass_list_empty_young_icon);
        feedbackView.setBackgroundResource(R.drawable.answer_empty_young_btn_bg);
        feedbackView.setTextColor(getResources().getColor(R.color.color_1f1f1f));
    }

    /**
     * 设置搜索找不到内容时的UI
     */
    public void showSearchAnswerClassEmptyView() {
        mTitleView.setText(getResources().getString(R.string.find_answer_fail));
        subtitleView.setText(getResources().getString(R.string.exchange_search_query));
        feedbackView.setText(getResources().getString(R.string.find_answer_feed_back));
        feedbackView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        CtjManager.getInstance().addAct("50325");
        emptyImageView.setBackgroundResource(R.drawable.answer_list_empty_young_icon);
        feedbackView.setBackgroundResource(R.drawable.answer_empty_young_btn_bg);
        feedbackView.setTextColor(getResources().getColor(R.color.color_1f1f1f));
    }

    /**
     * 设置反馈按钮的点击监听
     */
    public void setFeedBackListener(OnFeedBackClickListener listener) {
        this.feedBackListener = listener;
    }

    /**
     * Callback for feedback-button taps, registered with setFeedBackListener.
     */
    public interface OnFeedBackClickListener {

        void onFeedBackClick();
    }
}
