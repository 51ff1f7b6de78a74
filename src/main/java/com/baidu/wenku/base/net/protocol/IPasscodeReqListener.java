/*
 * Callback pair that reports a passcode request's outcome, with its config on success.
 */
package com.baidu.wenku.base.net.protocol;

import com.baidu.wenku.base.model.PasscodeConfig;

public interface IPasscodeReqListener {
    void onPasscodeSuccess(PasscodeConfig data);

    void onPasscodeFailed();
}
