/*
 * Popup window whose dismiss can be intercepted: when preDismissListener is set, dismiss only
 * notifies it and never calls super.dismiss.
 */
package com.baidu.searchbox.ui.indicatormenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

/**
 * PopupWindow used for the indicator menu.
 */
public class IndicatorMenuWindow extends PopupWindow {
    public OnPreDismissListener preDismissListener;

    public IndicatorMenuWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorMenuWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dismiss() {
        // With a listener set, the window stays open unless the listener closes it itself.
        if (preDismissListener != null) {
            preDismissListener.onPreDismiss();
        } else {
            super.dismiss();
        }
    }

    public interface OnPreDismissListener {
        void onPreDismiss();
    }
}
