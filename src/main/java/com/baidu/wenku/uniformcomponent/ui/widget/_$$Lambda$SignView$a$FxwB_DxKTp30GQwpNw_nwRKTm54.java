/*
 * Runnable holding one SignView.SignCallback; each run passes that stored callback to a static
 * method declared on SignCallback itself.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

public final class _$$Lambda$SignView$a$FxwB_DxKTp30GQwpNw_nwRKTm54 implements Runnable {
    public final SignView.SignCallback f$0;

    public _$$Lambda$SignView$a$FxwB_DxKTp30GQwpNw_nwRKTm54(SignView.SignCallback callback) {
        this.f$0 = callback;
    }

    @Override
    public final void run() {
        SignView.SignCallback._lambda$FxwB_DxKTp30GQwpNw_nwRKTm54(this.f$0);
    }
}
