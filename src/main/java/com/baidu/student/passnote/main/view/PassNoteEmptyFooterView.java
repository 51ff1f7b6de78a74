/*
 * Shows a one-line footer message, inflated from a layout into this frame, under a list with
 * nothing more to load. All three constructors end in the same inflation, so the text view is
 * always bound before setFooterText can be called.
 */
package com.baidu.student.passnote.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.student.passnote.R;
import com.baidu.wenku.base.view.widget.WKTextView;

public class PassNoteEmptyFooterView extends FrameLayout {

    public WKTextView footerTextView;

    public PassNoteEmptyFooterView(Context context) {
        this(context, null);
    }

    public PassNoteEmptyFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassNoteEmptyFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.layout_list_empty_footer, this);
        footerTextView = (WKTextView) findViewById(R.id.feed_no_data_tv);
    }

    /**
     * A null or empty argument returns early, so the text already on screen stays, whether it came
     * from the layout or an earlier call.
     */
    public void setFooterText(String text) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        footerTextView.setText(text);
    }
}
