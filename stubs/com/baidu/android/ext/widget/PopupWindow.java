// Stand-in for the maker's widget library (com.baidu.android.ext.widget): the platform popup window.
package com.baidu.android.ext.widget;

public class PopupWindow extends android.widget.PopupWindow {
    public PopupWindow() {
        super();
    }
}
