// Stand-in for the feed framework's ad helpers (com.baidu.searchbox.feed.ad.util.AdStateHolder):
// widens a small button's touch area, handed on to the widget library's touch expander.
package com.baidu.searchbox.feed.ad.util;

import android.view.View;

import com.baidu.searchbox.widget.touch.TouchAreaExpander;

public class AdStateHolder {
    public static void expandTouchArea(View view, float dp) {
        if (view != null && view.getParent() instanceof View) {
            int size = (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
            TouchAreaExpander.expandTouchArea((View) view.getParent(), view, size);
        }
    }
}
