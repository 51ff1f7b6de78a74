/*
 * A vertical row made of a title text and a divider line, inflated from item_bottom_view onto a
 * white background. Only the (Context, String) constructor supplies the title; the XML
 * constructors leave mData null, so the title is set with null. Callers restyle the row through
 * the title and divider getters.
 */
package com.baidu.wenku.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.uniformcomponent.R;

public class WKBottomItemView extends LinearLayout {

    private WKTextView titleView;
    private View lineView;
    private String mData;

    public WKBottomItemView(Context context, String data) {
        super(context);
        // mData must be assigned before init, because init copies it into the title view.
        mData = data;
        init(context);
    }

    public WKBottomItemView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public WKBottomItemView(Context context, AttributeSet attr, int defStype) {
        super(context, attr, defStype);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_bottom_view, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        // The layout's title view must be a WKTextView, or this cast fails.
        titleView = (WKTextView) findViewById(R.id.item_bottom_text);
        lineView = (View) findViewById(R.id.line_bottom_text);
        titleView.setText(mData);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getLineView() {
        return lineView;
    }

}
