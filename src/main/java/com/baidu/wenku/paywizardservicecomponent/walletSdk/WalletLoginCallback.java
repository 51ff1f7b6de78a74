package com.baidu.wenku.paywizardservicecomponent.walletSdk;

import com.baidu.wallet.api.ILoginBackListener;

/**
 * Receives the wallet SDK's login request from WalletListenerImp; the implementer runs the app's
 * login and answers through the back listener.
 */
public interface WalletLoginCallback {

    void login(ILoginBackListener loginBackListener);
}
