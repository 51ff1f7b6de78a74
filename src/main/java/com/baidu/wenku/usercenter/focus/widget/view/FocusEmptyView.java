/*
 * Placeholder panel for a focus list that has nothing to show: it inflates a layout with an icon,
 * a title and one action button, and passes button taps to a registered listener. Callers set the
 * title and button text through the setters, which write straight to the inflated views. They then
 * call showSearchEmptyView to reveal the panel with its button, or showErrorView to reveal it with
 * the button hidden and a no-network icon. The listener can be set or replaced at any time,
 * because the click handler reads it when the tap happens.
 */
package com.baidu.wenku.usercenter.focus.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.usercenter.R;

public class FocusEmptyView extends FrameLayout {
    /**
     * Read on each tap; while it is null, taps on the button do nothing.
     */
    private OnEmptyBtnClickListener listener;
    private ImageView icon;
    private WKTextView titleView;
    private WKTextView btnView;
    private String tips;
    private String btnText;

    public FocusEmptyView(Context context) {
        super(context);
        init(context);
    }

    public FocusEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FocusEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Keeps the value and updates the title at once, so it works whether called before or after
     * the panel is shown.
     */
    public void setTips(String tips) {
        this.tips = tips;
        if (titleView != null) {
            titleView.setText(tips);
        }
    }

    public void setBtnText(String btnText) {
        this.btnText=btnText;
        if (btnView != null) {
            btnView.setText(btnText);
        }
    }

    /**
     * Only makes the button and the panel visible; the icon is not changed, so after showErrorView
     * the no-network image stays.
     */
    public void showSearchEmptyView() {
        btnView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);

    }

    /**
     * Hides the button so an error state offers no action, then swaps in the no-network image.
     */
    public void showErrorView() {
        btnView.setVisibility(GONE);
        setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.answer_no_net_icon);
    }

    /**
     * Called from every constructor; inflating with this as the root attaches the layout's
     * children here, which the findViewById lookups below depend on.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_focus_list_empty, this);
        icon = findViewById(R.id.focus_list_empty_icon);
        titleView = findViewById(R.id.focus_list_empty_title);
        btnView = findViewById(R.id.focus_list_empty_btn);
        btnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBtnClick();
                }
            }
        });
        if (!TextUtils.isEmpty(tips)) {
            titleView.setText(tips);
        }
        if (!TextUtils.isEmpty(btnText)) {
            btnView.setText(btnText);
        }
        // Gives the button a pressed-state transparency change as touch feedback.
        ViewClickUtils.setPressedAlpha(btnView);

    }

    public void setOnEmptyBtnClickListener(OnEmptyBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnEmptyBtnClickListener {
        void onBtnClick();
    }
}
