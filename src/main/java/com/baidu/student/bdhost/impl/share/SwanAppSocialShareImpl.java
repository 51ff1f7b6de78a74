/*
 * Implements the Swan social share interface by handing each request to ShareDelegation through
 * MainProcessDelegateActivity. share checks its inputs, and doShare packs the JSON into a Bundle
 * and launches the delegate. The DelegateListener turns the returned boolean into onShareSuccess
 * or onShareFailed on the caller's listener. The listener may be null, in which case the outcome
 * is dropped.
 */
package com.baidu.student.bdhost.impl.share;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.agent.activity.MainProcessDelegateActivity;
import com.baidu.searchbox.process.ipc.delegate.DelegateLauncher;
import com.baidu.searchbox.process.ipc.delegate.DelegateListener;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppSocialShare;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import org.json.JSONObject;

public class SwanAppSocialShareImpl implements ISwanAppSocialShare {
    public static final String TAG = "SwanAppSocialShareImpl";
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public SwanAppSocialShareImpl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    private void doShare(Activity activity, JSONObject shareParams, final ISwanAppSocialShare.OnShareListener onShareListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(65537, this, activity, shareParams, onShareListener) == null) {
            Bundle bundle = new Bundle();
            // The JSON travels as a string because a Bundle cannot hold a JSONObject, and
            // ShareDelegation parses it back. The key must stay equal to
            // ShareDelegation.SHARE_PARAMS.
            bundle.putString("share_params", shareParams.toString());
            // The actual share runs in ShareDelegation inside the main process
            DelegateLauncher.launch(activity, MainProcessDelegateActivity.class, ShareDelegation.class, bundle, new DelegateListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onDelegateCallBack(DelegateResult delegateResult) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null && interceptable2.invokeL(1048576, this, delegateResult) != null) {
                        return;
                    }
                    if (onShareListener == null) {
                        return;
                    }
                    if (delegateResult.isOk() && delegateResult.mResult.getBoolean(ShareDelegation.SHARE_RESULT)) {
                        onShareListener.onShareSuccess();
                    } else {
                        onShareListener.onShareFailed();
                    }
                }
            });
        }
    }

    @Override
    public void share(Context context, JSONObject shareParams, ISwanAppSocialShare.OnShareListener onShareListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048576, this, context, shareParams, onShareListener) == null) {
            if (shareParams == null || !(context instanceof Activity)) {
                if (onShareListener != null) {
                    onShareListener.onShareFailed();
                    return;
                }
                return;
            }
            doShare((Activity) context, shareParams, onShareListener);
        }
    }

    @Override
    public void startSystemScreenShowShareActivity(Context context, String text, Uri uri) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048577, this, context, text, uri) == null) {
        }
    }
}
