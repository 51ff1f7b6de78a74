// Stands in for the maker's UI library praise animation (com.baidu.searchbox.ui.animview.praise):
// its animation engine is absent, so the animation is not supported.
package com.baidu.searchbox.ui.animview.praise;

import android.content.Context;

public class ComboPraiseManager {
    public static boolean isPraiseAnimSupported(Context context) {
        return false;
    }
}
