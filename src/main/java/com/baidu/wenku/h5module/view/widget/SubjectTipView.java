/*
 * Shows a banner reading "你有未完成试题：" followed by the title, with a button that opens the url as an
 * H5 page titled with title. Tapping the button sets the clicked flag, which hasClick reports, and
 * then calls the optional listener with onSuccess(0, 0).
 */
package com.baidu.wenku.h5module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class SubjectTipView extends RelativeLayout implements View.OnClickListener {
    public String title;
    public String url;
    public ParamsBaseListener listener;
    public boolean clicked;

    /**
     * title and url are assigned before initView, because initView builds the banner text from
     * title.
     */
    public SubjectTipView(Context context, String title, String url) {
        super(context);
        this.title = title;
        this.url = url;
        initView(context);
    }

    /**
     * These layout constructors never set title or url, so the banner text is built with a null
     * title.
     */
    public SubjectTipView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public SubjectTipView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    public boolean hasClick() {
        return clicked;
    }

    public void setListener(ParamsBaseListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.subject_tip_view_layout, this);
        WKTextView content = findViewById(R.id.content);
        WKTextView btn = findViewById(R.id.btn);
        content.setText("你有未完成试题：" + title);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the button is registered with this listener. clicked is set before navigation, so
        // hasClick stays true even if the listener is null.
        if (view.getId() == R.id.btn) {
            clicked = true;
            H5Navigator.openCommonH5(getContext(), title, url);
            if (listener != null) {
                listener.onSuccess(0, 0);
            }
        }
    }
}
