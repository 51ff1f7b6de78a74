// Stands in for the maker's UI library drawer (com.baidu.searchbox.ui.DrawerContainer): a frame that
// a child pager may ask not to intercept its touches.
package com.baidu.searchbox.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class DrawerContainer extends FrameLayout {
    public DrawerContainer(Context context) {
        super(context);
    }

    public void superRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
