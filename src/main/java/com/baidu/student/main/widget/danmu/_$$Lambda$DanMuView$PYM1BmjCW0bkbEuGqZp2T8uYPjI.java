/*
 * PopupWindow dismiss listener that forwards each dismissal to a static method of DanMuView,
 * passing the view captured at construction.
 */
package com.baidu.student.main.widget.danmu;

import android.widget.PopupWindow;

public final /* synthetic */ class _$$Lambda$DanMuView$PYM1BmjCW0bkbEuGqZp2T8uYPjI implements PopupWindow.OnDismissListener {
    public final /* synthetic */ DanMuView f$0;

    public _$$Lambda$DanMuView$PYM1BmjCW0bkbEuGqZp2T8uYPjI(DanMuView view) {
        this.f$0 = view;
    }

    @Override
    public final void onDismiss() {
        DanMuView._lambda$PYM1BmjCW0bkbEuGqZp2T8uYPjI(this.f$0);
    }
}
