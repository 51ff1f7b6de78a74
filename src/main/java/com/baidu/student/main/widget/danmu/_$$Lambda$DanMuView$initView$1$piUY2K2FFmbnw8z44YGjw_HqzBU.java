/*
 * Runnable holding a DanMuView and a List, and on each run passing both, in that order, to a
 * static method of the DanMuView$initView$1 class.
 */
package com.baidu.student.main.widget.danmu;

import java.util.List;

public final /* synthetic */ class _$$Lambda$DanMuView$initView$1$piUY2K2FFmbnw8z44YGjw_HqzBU implements Runnable {
    public final /* synthetic */ DanMuView f$0;

    public final /* synthetic */ List f$1;

    public _$$Lambda$DanMuView$initView$1$piUY2K2FFmbnw8z44YGjw_HqzBU(DanMuView view, List list) {
        this.f$0 = view;
        this.f$1 = list;
    }

    @Override
    public final void run() {
        DanMuView$initView$1._lambda$piUY2K2FFmbnw8z44YGjw_HqzBU(this.f$0, this.f$1);
    }
}
