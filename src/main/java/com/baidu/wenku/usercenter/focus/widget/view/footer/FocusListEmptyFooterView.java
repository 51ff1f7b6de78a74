/*
 * Fixed footer shown when a focus list has no more data: it inflates one layout into itself and
 * keeps a type value passed down from its parent footer.
 */
package com.baidu.wenku.usercenter.focus.widget.view.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.wenku.usercenter.R;

public class FocusListEmptyFooterView extends FrameLayout {
    private int mFromType;

    public FocusListEmptyFooterView(Context context) {
        this(context,null);
    }

    public FocusListEmptyFooterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FocusListEmptyFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout directly to this frame.
        LayoutInflater.from(context).inflate(R.layout.focus_list_empty_footer,this); 
    }

    /**
     * Stores the value passed on by FocusFooterView.setFromType.
     */
    public void setFootFromType(int type) {
        mFromType = type;
    }
}
