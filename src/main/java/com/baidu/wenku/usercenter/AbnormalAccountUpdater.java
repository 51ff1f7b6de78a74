/*
 * Runnable posted to the UI thread by AbnormalAccountCallback that copies the parsed model's
 * abnormalAccountInfo into WKConfig.
 */
package com.baidu.wenku.usercenter;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.uniformcomponent.model.ForbidModel;

public class AbnormalAccountUpdater implements Runnable {
    private final AbnormalAccountCallback outer;
    private final ForbidModel model;

    public AbnormalAccountUpdater(AbnormalAccountCallback abnormalAccountCallback, ForbidModel accountModel) {
        this.outer = abnormalAccountCallback;
        this.model = accountModel;
    }

    @Override
    public void run() {
        // This is the same write the callback makes directly when the reply already arrives on the
        // main thread.
        WKConfig.getInstance().abnormalAccountInfo = model.abnormalAccountInfo;
    }
}
