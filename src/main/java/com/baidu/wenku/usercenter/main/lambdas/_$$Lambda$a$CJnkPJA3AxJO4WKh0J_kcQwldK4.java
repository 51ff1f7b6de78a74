/*
 * Adapts a UserCenterPresenter to MessageQueue.IdleHandler: when the queue goes idle, queueIdle
 * forwards to a static presenter method and returns its result, which decides whether the handler
 * stays registered.
 */
package com.baidu.wenku.usercenter.main.lambdas;

import android.os.MessageQueue;

public final /* synthetic */ class _$$Lambda$a$CJnkPJA3AxJO4WKh0J_kcQwldK4 implements MessageQueue.IdleHandler {
    public final /* synthetic */ UserCenterPresenter f$0;

    public /* synthetic */ _$$Lambda$a$CJnkPJA3AxJO4WKh0J_kcQwldK4(UserCenterPresenter userCenterPresenter) {
        this.f$0 = userCenterPresenter;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        return UserCenterPresenter._lambda$CJnkPJA3AxJO4WKh0J_kcQwldK4(this.f$0);
    }
}
