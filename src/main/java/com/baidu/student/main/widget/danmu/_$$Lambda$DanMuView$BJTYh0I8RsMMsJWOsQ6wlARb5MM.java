/*
 * Runnable holding a DanMuView and a target View, and on each run passing both, in that order, to
 * a static method of DanMuView.
 */
package com.baidu.student.main.widget.danmu;

import android.view.View;

public final /* synthetic */ class _$$Lambda$DanMuView$BJTYh0I8RsMMsJWOsQ6wlARb5MM implements Runnable {
    public final /* synthetic */ DanMuView f$0;

    public final /* synthetic */ View f$1;

    public _$$Lambda$DanMuView$BJTYh0I8RsMMsJWOsQ6wlARb5MM(DanMuView view, View target) {
        this.f$0 = view;
        this.f$1 = target;
    }

    @Override
    public final void run() {
        DanMuView._lambda$BJTYh0I8RsMMsJWOsQ6wlARb5MM(this.f$0, this.f$1);
    }
}
