/*
 * Callback for a user-info request that, on success, asks a SearchAnswerView to share using the
 * user's name and portrait. The share type and image source are captured when the callback is
 * created. Both failure and an expired login show the same toast, and the start and finish
 * notifications do nothing.
 */
package com.baidu.wenku.h5module.hades.bridge;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.hades.view.widget.SearchAnswerView;

import component.toolkit.utils.toast.WenkuToast;

public final class WenkuBridge$8 extends GetUserInfoCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String val$imageSource;
    public String val$shareType;
    public SearchAnswerView val$wkBasisView;

    /**
     * Captures the view, then the share type, then the image source; the last two are passed
     * unchanged to shareByType on success.
     */
    public WenkuBridge$8(SearchAnswerView searchAnswerView, String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[3];
            newInitContext.initArgs = objArr;
            objArr[0] = searchAnswerView;
            objArr[1] = str;
            objArr[2] = str2;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.val$wkBasisView = searchAnswerView;
        this.val$shareType = str;
        this.val$imageSource = str2;
    }

    @Override // com.baidu.sapi2.callback.GetUserInfoCallback
    public void onFailure(GetUserInfoResult getUserInfoResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, getUserInfoResult) == null) {
            // Shows a toast saying the user info could not be fetched, so sharing cannot go ahead;
            // no share call is made.
            WenkuToast.show("获取用户信息失败，无法分享");
        }
    }

    @Override // com.baidu.sapi2.callback.GetUserInfoCallback
    public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, getUserInfoResult) == null) {
            // An expired login is handled exactly like a general failure: same toast, no retry and
            // no share.
            WenkuToast.show("获取用户信息失败，无法分享");
        }
    }

    @Override // com.baidu.sapi2.callback.GetUserInfoCallback
    public void onSuccess(GetUserInfoResult getUserInfoResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, getUserInfoResult) == null) {
            // Argument order for shareByType is share type, username, portrait, image source. A
            // null username or portrait in the result is passed through unchanged.
            this.val$wkBasisView.shareByType(this.val$shareType, getUserInfoResult.username, getUserInfoResult.portrait, this.val$imageSource);
        }
    }

    @Override // com.baidu.sapi2.callback.GetUserInfoCallback
    public void onStart() {
        Interceptable interceptable = $ic;
        // Nothing is done when the request starts, so no loading indicator is shown.
        if (interceptable == null || interceptable.invokeV(1048581, this) == null) {
        }
    }

    @Override // com.baidu.sapi2.callback.GetUserInfoCallback
    public void onFinish() {
        Interceptable interceptable = $ic;
        // Nothing is done when the request finishes. All the work happens in the success and
        // failure callbacks.
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
        }
    }
}
