/*
 * Shows a non-cancelable notice that the query limit has been reached, with a fixed title, a
 * confirm button and a message that has a number in the middle, built from two static counts on
 * WKConfig. onCreate inflates the layout, looks up the three text views, wires the button and
 * builds the colored message. A tap on the button calls the optional ConfirmListener before
 * dismissing, so callers should set the listener before the dialog is shown.
 */
package com.baidu.questionquery.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class QueryLimitDialog extends Dialog {

    public Context	mContext;

    public WKTextView titleView;

    public WKTextView messageView;

    public WKTextView sureButton;

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * May stay null. The click handler then only dismisses.
     */
    public ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public QueryLimitDialog(Context context) {
        super(context, R.style.TransparentDialog);
        mContext = context;
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the confirm view is given this listener, so any other id falls through with no
            // effect.
            if (v.getId() == com.baidu.questionquery.R.id.limit_sure) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.baidu.questionquery.R.layout.query_limit_dialog_layout);

        titleView = (WKTextView) findViewById(com.baidu.questionquery.R.id.title_message);
        messageView = (WKTextView) findViewById(com.baidu.questionquery.R.id.limit_message);
        sureButton = (WKTextView) findViewById(com.baidu.questionquery.R.id.limit_sure);
        titleView.setText(com.baidu.questionquery.R.string.query_result_limit_title);
        sureButton.setText(com.baidu.questionquery.R.string.query_result_limit_confirm_buttom);

        sureButton.setOnClickListener(mOnClickListener);

        updateMessage();

        // Back presses and outside touches do not close the dialog, so the confirm button is the
        // way out.
        setCancelable(false);

        CtjManager.getInstance().addAct("50042");
    }

    private void updateMessage() {
        String msgOne = ServiceLocator.getInstance().getAppService().getAppContext()
                .getString(com.baidu.questionquery.R.string.query_result_limit_msg_1);
        int msgOneLen = msgOne.length();
        String msgTwo = ServiceLocator.getInstance().getAppService().getAppContext()
                .getString(com.baidu.questionquery.R.string.query_result_limit_msg_2);
        int msgTwoLen = msgTwo.length();
        WKConfig.getInstance();
		int shareFreeCount = WKConfig.mShareFreeCount;
		WKConfig.getInstance();
		// The shown number is the sum of mShareFreeCount and mShareScAddCount. For example, 3 and
		// 2 give "5".
		String msgThree = String.valueOf(shareFreeCount
				+ WKConfig.mShareScAddCount);
        int msgThreeLen = msgThree.length();
        // Segments are joined as first text, then number, then second text, so the span offsets
        // below are running sums of lengths. With a 5-char first text and "5", the number covers
        // [5,6) and the second text starts at 6.
        String msg = msgOne + msgThree + msgTwo;
        SpannableString info = new SpannableString(msg);
        // A span is set only for a non-empty segment, so an empty string resource never produces a
        // zero-length span.
        if (msgOneLen > 0) {
            info.setSpan(new ForegroundColorSpan(Color.parseColor("#525252")), 0, msgOneLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (msgThreeLen > 0) {
            info.setSpan(new ForegroundColorSpan(Color.parseColor("#27C596")), msgOneLen, msgOneLen + msgThreeLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (msgTwoLen > 0) {
            info.setSpan(new ForegroundColorSpan(Color.parseColor("#525252")), msgOneLen + msgThreeLen, msgOneLen + msgThreeLen + msgTwoLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        messageView.setText(info);
    }

}
