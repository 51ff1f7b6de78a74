// Stand-in for the maker's wallet SDK (com.baidu.wallet): the host hooks the wallet would call.
package com.baidu.wallet.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public interface IWalletListener {
    void lightappInvoke(Context context, String options, ILightappInvokerCallback callback);

    void login(ILoginBackListener listener);

    boolean startPage(String url);

    boolean callShare(Activity activity, Map<String, String> params, ILightappInvokerCallback callback);

    boolean getCurrentLocation(ILocationCallback callback);

    default Set<String> getMethodList() {
        return Collections.emptySet();
    }
}
