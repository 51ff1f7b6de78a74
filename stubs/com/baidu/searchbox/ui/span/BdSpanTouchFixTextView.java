// Stand-in for the host UI library's BdSpanTouchFixTextView (com.baidu.searchbox.ui.span): a TextView
// (its clickable-span touch fix is not needed for plain titles).
package com.baidu.searchbox.ui.span;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BdSpanTouchFixTextView extends TextView {
    public BdSpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
