/*
 * Runnable that, when run, passes the DanMuView captured at construction to a static method of
 * DanMuView.
 */
package com.baidu.student.main.widget.danmu;

public final /* synthetic */ class _$$Lambda$DanMuView$Xh8JmMVRnUBy70qYF9xgtCHWlFk implements Runnable {
    public final /* synthetic */ DanMuView f$0;

    public _$$Lambda$DanMuView$Xh8JmMVRnUBy70qYF9xgtCHWlFk(DanMuView view) {
        this.f$0 = view;
    }

    @Override
    public final void run() {
        DanMuView._lambda$Xh8JmMVRnUBy70qYF9xgtCHWlFk(this.f$0);
    }
}
