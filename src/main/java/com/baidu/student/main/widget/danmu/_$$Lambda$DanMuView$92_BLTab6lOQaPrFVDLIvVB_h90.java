/*
 * Runnable that, when run, passes the DanMuView captured at construction to a static method of
 * DanMuView.
 */
package com.baidu.student.main.widget.danmu;

public final /* synthetic */ class _$$Lambda$DanMuView$92_BLTab6lOQaPrFVDLIvVB_h90 implements Runnable {
    public final /* synthetic */ DanMuView f$0;

    public _$$Lambda$DanMuView$92_BLTab6lOQaPrFVDLIvVB_h90(DanMuView view) {
        this.f$0 = view;
    }

    @Override
    public final void run() {
        DanMuView._lambda$92_BLTab6lOQaPrFVDLIvVB_h90(this.f$0);
    }
}
