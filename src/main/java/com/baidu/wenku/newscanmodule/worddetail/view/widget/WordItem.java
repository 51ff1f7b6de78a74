/*
 * A chip that shows an EntBin's entName, with its checked state picking the look: a green stroke
 * with the main theme color when checked, or a grey stroke with the sub-text color otherwise. Only
 * the constructor that takes an EntBin inflates the layout and finds the views that setIsCheck and
 * setMaxWidth then use.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.bean.EntBinList.EntBin;

public class WordItem extends RelativeLayout {
    public boolean isChecked;
    /**
     * WordLinearLayout reads this for click callbacks, for selecting by entName and for deleting
     * by reference.
     */
    public EntBin entity;
    public LinearLayout mContent;
    public WKTextView nameView;

    public WordItem(Context context) {
        super(context);
    }

    public WordItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WordItem(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * This is the only constructor that builds the content; z is the initial checked state, and
     * entBin must be non-null because its entName is read.
     */
    public WordItem(Context context, boolean z, EntBin entBin) {
        super(context);
        setupItem(context, z, entBin);
    }

    /**
     * This only repaints the background and text color; it tells no listener or parent layout
     * about the change.
     */
    public void setIsCheck(boolean z) {
        this.isChecked = z;
        if (z) {
            mContent.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.green_stroke_selector));
            nameView.setTextColor(getResources().getColor(R.color.main_theme_color));
            return;
        }
        mContent.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.grey_stroke_selector));
        nameView.setTextColor(getResources().getColor(R.color.knowledge_sub_text_color));
    }

    private void setupItem(Context context, boolean z, EntBin entBin) {
        isChecked = z;
        entity = entBin;
        LayoutInflater.from(context).inflate(R.layout.nc_layout_knowledge_item, this);
        mContent = (LinearLayout) findViewById(R.id.knowledge_content);
        nameView = (WKTextView) findViewById(R.id.knowledge_name);
        nameView.setText(entBin.entName);
        if (z) {
            mContent.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_stroke_selector));
            nameView.setTextColor(getResources().getColor(R.color.main_theme_color));
            return;
        }
        mContent.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_stroke_selector));
        nameView.setTextColor(getResources().getColor(R.color.knowledge_sub_text_color));
    }

    /**
     * This limits the name text width, which bounds the width the chip reports when
     * WordLinearLayout measures it unconstrained.
     */
    public void setMaxWidth(int i) {
        nameView.setMaxWidth(i);
    }
}
