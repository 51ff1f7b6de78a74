/*
 * Supplies the wallet SDK's IWalletListener callbacks for the host. Each method first hands the
 * call to the static Interceptable $ic and skips its own body when that returns non-null. Of the
 * bodies, only login does real work: it starts the Swan account login with the stored context and
 * maps the login result code to the wallet listener's success or failure call. On success it also
 * passes the value from AccountUtils.getBdussAnyProcess. Without an interceptor, the remaining
 * boolean methods report false and getMethodList reports null.
 */
package com.baidu.student.bdhost.impl.payment;

import android.app.Activity;
import android.content.Context;

import com.baidu.swan.apps.account.OnSwanAppLoginResultListener;
import com.baidu.swan.bdprivate.account.AccountUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.api.ILightappInvokerCallback;
import com.baidu.wallet.api.ILocationCallback;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;

import java.util.Map;
import java.util.Set;

public class WalletListenerImp implements IWalletListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Context passed to AccountUtils for both the login call and the credential lookup. It is
     * stored as given, so the listener keeps a reference to it.
     */
    public Context mContext;

    public WalletListenerImp(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // The early return above skips this assignment, so when an interceptor takes over
        // construction, mContext is whatever that interceptor leaves it as.
        this.mContext = context;
    }

    @Override
    public void lightappInvoke(Context context, String str, ILightappInvokerCallback iLightappInvokerCallback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048579, this, context, str, iLightappInvokerCallback) == null) {
        }
    }

    @Override
    public void login(final ILoginBackListener iLoginBackListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, iLoginBackListener) == null) {
            // The null second argument is passed to AccountUtils.login as is. The outcome comes
            // back only through the onResult callback below, which reaches the wallet listener
            // passed in here.
            AccountUtils.login(this.mContext, null, new OnSwanAppLoginResultListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onResult(int i) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeI(1048576, this, i) == null) {
                        // 0 means the login succeeded
                        if (i == 0) {
                            // Reads the credential through the outer instance's mContext at the
                            // moment the callback fires, not when login was called.
                            iLoginBackListener.onSuccess(0, AccountUtils.getBdussAnyProcess(WalletListenerImp.this.mContext));
                        } else {
                            iLoginBackListener.onFail(i, "");
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean startPage(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048581, this, str)) != null) {
            return invokeL.booleanValue;
        }
        return false;
    }

    @Override
    public Set<String> getMethodList() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return (Set) invokeV.objValue;
        }
        return null;
    }

    @Override
    public boolean callShare(Activity activity, Map<String, String> map, ILightappInvokerCallback iLightappInvokerCallback) {
        InterceptResult invokeLLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLL = interceptable.invokeLLL(1048576, this, activity, map, iLightappInvokerCallback)) != null) {
            return invokeLLL.booleanValue;
        }
        return false;
    }

    @Override
    public boolean getCurrentLocation(ILocationCallback iLocationCallback) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, iLocationCallback)) != null) {
            return invokeL.booleanValue;
        }
        return false;
    }
}
