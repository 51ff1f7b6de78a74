/*
 * Adapts the wallet SDK's listener interface so that only login requests reach the app, forwarding
 * them to the WalletLoginCallback given at construction. The other callbacks do nothing: the
 * boolean ones return false, lightappInvoke has an empty body, and getMethodList returns null.
 */
package com.baidu.wenku.paywizardservicecomponent.walletSdk;

import android.app.Activity;
import android.content.Context;

import com.baidu.wenku.paywizardservicecomponent.walletSdk.WalletLoginCallback;

import com.baidu.wallet.api.ILightappInvokerCallback;
import com.baidu.wallet.api.ILocationCallback;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;

import java.util.Map;
import java.util.Set;

public class WalletListenerImp implements IWalletListener {

    public WalletLoginCallback mListener;

    public WalletListenerImp(WalletLoginCallback callback) {
        this.mListener = callback;
    }

    @Override
    public void login(ILoginBackListener iLoginBackListener) {
        // When the callback is null, login does nothing, and the given ILoginBackListener is never
        // called back.
        if (mListener != null) {
            mListener.login(iLoginBackListener);
        }
    }

    @Override
    public boolean startPage(String s) {
        return false;
    }

    @Override
    public boolean getCurrentLocation(ILocationCallback iLocationCallback) {
        return false;
    }

    @Override
    public void lightappInvoke(Context context, String s, ILightappInvokerCallback iLightappInvokerCallback) {

    }

    @Override
    public boolean callShare(Activity activity, Map<String, String> map, ILightappInvokerCallback iLightappInvokerCallback) {
        return false;
    }

    @Override
    public Set<String> getMethodList() {
        return null;
    }
}
