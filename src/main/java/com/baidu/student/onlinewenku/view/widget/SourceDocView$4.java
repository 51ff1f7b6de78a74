/*
 * Popup dismiss listener, the same as SourceDocView$3: on dismiss it sets the enclosing view's pop
 * background to GONE so the dimming goes away.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.view.View;
import android.widget.PopupWindow;

public class SourceDocView$4 implements PopupWindow.OnDismissListener {
    public final SourceDocView this$0;

    public SourceDocView$4(SourceDocView sourceDocView) {
        this.this$0 = sourceDocView;
    }

    @Override
    public void onDismiss() {
        SourceDocView.getPopBackground(this.this$0).setVisibility(View.GONE);
    }
}
