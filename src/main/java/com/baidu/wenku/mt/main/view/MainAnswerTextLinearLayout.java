/*
 * Shows a horizontal row of tag labels built from a list of strings. Each call to addContentView
 * replaces the previous row: it drops the old strings and child views, then adds one centred,
 * padded, rounded-background text view per string, left to right, in list order.
 */
package com.baidu.wenku.mt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class MainAnswerTextLinearLayout extends LinearLayout {
    /**
     * Kept from construction so that addContentView can create child views and resolve the grey
     * text colour later.
     */
    public Context mContext;

    /**
     * Holds the strings currently displayed, one per child view and in the same order.
     */
    public List<String> tags;

    public MainAnswerTextLinearLayout(Context context) {
        super(context);
        tags = new ArrayList<>();
        initView(context);
    }

    public MainAnswerTextLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tags = new ArrayList<>();
        initView(context);
    }

    public MainAnswerTextLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tags = new ArrayList<>();
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void addContentView(List<String> data) {
        // Old views are removed only when earlier tags exist. Children are added only from this
        // list, so an empty list means there are no children to remove. A null data list makes
        // addAll throw.
        if (tags.size() > 0) {
            tags.clear();
            removeAllViews();
        }
        tags.addAll(data);

        WKTextView textView;
        for (String tagText : tags) {
            textView = new WKTextView(mContext);
            textView.setText(tagText);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_858585));
            textView.setTextSize(DeviceInfoUtils.dp2px(4.0f));
            textView.setBackgroundResource(R.drawable.shape_8_corner_f5f5f5);
            // Each label gets 12dp of horizontal and 3dp of vertical padding, converted to pixels
            // per label.
            int medPadding = DeviceInfoUtils.dp2px(12.0f);
            int smlPadding = DeviceInfoUtils.dp2px(3.0f);
            textView.setPadding(medPadding, smlPadding,
                    medPadding, smlPadding);
            LayoutParams layoutParams = new LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every label, the last included, gets a 3dp gap on its right.
            layoutParams.rightMargin = DeviceInfoUtils.dp2px(3.0f);
            textView.setLayoutParams(layoutParams);

            addView(textView);
        }
    }
}
