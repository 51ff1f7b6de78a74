/*
 * Deferred task that, when run, has the activity's bridge share helper show its share UI anchored
 * to the fortune text view, using the H5 request command captured at construction.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class HadesBaseActivity$8 implements Runnable {
    public final HadesBaseActivity this$0;
    public final H5RequestCommand val$command;

    public HadesBaseActivity$8(HadesBaseActivity this$0, H5RequestCommand h5RequestCommand) {
        this.this$0 = this$0;
        this.val$command = h5RequestCommand;
    }

    @Override
    public void run() {
        this.this$0.bridgeEvent.shareHelper.showShare(this.this$0.getFortuneTextView(), this.val$command);
    }
}
