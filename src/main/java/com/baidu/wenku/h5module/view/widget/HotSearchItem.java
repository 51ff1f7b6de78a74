/*
 * Single hot-search entry view. The text constructor inflates the item_hot_search layout into this
 * RelativeLayout and writes the given text into its text view.
 */
package com.baidu.wenku.h5module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;

public class HotSearchItem extends RelativeLayout {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Context mContext;
    public String mText;

    public HotSearchItem(Context context, String text) {
        super(context);
        this.mContext = context;
        this.mText = text;
        // Must come after the mText assignment, since setupView reads mText.
        setupView();
    }

    private void setupView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            // Inflating with this as the root attaches the layout as a child, which lets the
            // findViewById below find the text view.
            LayoutInflater.from(this.mContext).inflate(R.layout.item_hot_search, this);
            ((WKTextView) findViewById(R.id.hot_search_item_text)).setText(this.mText);
        }
    }

    /**
     * This constructor does not call setupView, so no layout is inflated and mText stays null.
     */
    public HotSearchItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
