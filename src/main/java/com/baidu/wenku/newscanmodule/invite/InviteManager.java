/*
 * Starts the invite-code flows from an Activity. checkInvite looks a code up and shows a bind
 * dialog when the reply carries both user and window info. checkAssist submits a code and shows
 * the bind result dialog, and showExchangeDialog opens the code-entry dialog without any request.
 * Each request uses a fresh InviteRequest and reports back through the caller's BooleanCallback
 * from the asynchronous listener. One shared manager comes from a holder class initialised on
 * first use, and most methods first offer the call to the static $ic interceptor, running their
 * own body only when it returns null.
 */
package com.baidu.wenku.newscanmodule.invite;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformcomponent.listener.BooleanCallback;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 邀请码管理
 */
public class InviteManager {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * With an interceptor set and flag bit 1 reported by invokeUnInit, construction is handed to
     * invokeInitBody with this as the target; otherwise nothing more runs.
     */
    public InviteManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * A non-null interceptor result is returned in place of the shared instance; otherwise reading
     * the holder's INSTANCE runs its static initialiser on the first call.
     */
    public static InviteManager getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65537, (Object) null);
            if (result != null) {
                return (InviteManager) result.objValue;
            }
        }
        return InviteManager.InstanceHolder.getInstance();
    }

    /**
     * The callback gets true on every path that ends without a dialog: missing data, missing user
     * or window info, or a failed request. When the bind dialog is shown, the callback is handed
     * to the dialog instead of being called here.
     */
    public void checkInvite(Activity activity, String code, BooleanCallback callback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048576, this, activity, code, callback) == null) {
            (new InviteRequest()).requestInvite(code, new IBasicDataLoadListener<InviteEntity, String>() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onSuccess(InviteEntity data) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeL(1048576, this, data) == null) {
                        if (data != null && data.mData != null) {
                            LogUtils2.d("邀请码", "-------邀请码活动来源:" + data.mData.mType);
                            // If either user info or window info is null, no dialog appears and
                            // the callback gets true.
                            if (data.mData.mUserInfo != null && data.mData.mWindowInfo != null) {
                                // Logs act 50290 with the pending channel as refer; the two
                                // branches differ only in the isLogin value.
                                if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                                    CtjManager.getInstance().addAct("50290", "act_id", "50290", "refer", WKConfig.getInstance().pendingChannel, "isLogin", true);
                                } else {
                                    CtjManager.getInstance().addAct("50290", "act_id", "50290", "refer", WKConfig.getInstance().pendingChannel, "isLogin", false);
                                }

                                InviteBindDialog dialog = new InviteBindDialog(activity, data, code);
                                dialog.setCallBackListener(callback);
                                // An outside tap does not cancel the dialog.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            } else if (callback != null) {
                                callback.callBack(true);
                            }
                        } else if (callback != null) {
                            callback.callBack(true);
                        }

                    }
                }

                // Every failure, including a parse error that InviteRequest reports as -1 with an
                // empty message, ends in callBack(true) with nothing shown to the user.
                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048578, this, errorCode, errorMsg) == null) {
                        if (callback != null) {
                            callback.callBack(true);
                        }

                    }
                }
            });
        }
    }

    /**
     * On success the callback first gets false and is then also handed to the result dialog. With
     * no data it gets true, and on failure it gets true after any message has been toasted.
     */
    public void checkAssist(Activity activity, String code, BooleanCallback callback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048577, this, activity, code, callback) == null) {
            (new InviteRequest()).requestAssist(code, new IBasicDataLoadListener<InviteEntity, String>() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onSuccess(InviteEntity data) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeL(1048576, this, data) == null) {
                        if (data != null && data.mData != null) {
                            LogUtils2.d("邀请码", "请求成功数据:onSuccess:" + data.mData.mBindStatus);
                            if (callback != null) {
                                callback.callBack(false);
                            }

                            InviteBindResultDialog dialog = new InviteBindResultDialog(activity, data);
                            dialog.setCallBackListener(callback);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else if (callback != null) {
                            callback.callBack(true);
                        }

                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048578, this, errorCode, errorMsg) == null) {
                        // Example: a server status code of 2 with msg "m" arrives from
                        // InviteRequest as (-1, "m"), so "m" is toasted; an empty errorMsg shows
                        // nothing.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            WenkuToast.show(errorMsg);
                        }

                        if (callback != null) {
                            callback.callBack(true);
                        }

                    }
                }
            });
        }
    }

    /**
     * Opens the code-entry dialog with no request or callback; outside taps do not cancel it.
     */
    public void showExchangeDialog(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, activity) == null) {
            InviteCodeExchangeDialog dialog = new InviteCodeExchangeDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Holder idiom: the JVM runs this static initialiser only when INSTANCE is first read, so the
     * manager is created on the first getInstance call and once per class loader.
     */
    private static class InstanceHolder {
        public static final InviteManager INSTANCE;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            InviteManager instance = null;
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            // A returned interceptor is stored in $ic. If the result also sets flag bit 1,
            // invokePostClinit runs and the labelled block exits before construction, so INSTANCE
            // stays null.
            initialize:
            {
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(1380209738,
                            "Lcom/baidu/wenku/newscanmodule/invite/a$a;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(1380209738, "Lcom/baidu/wenku/newscanmodule/invite/a$a;");
                            break initialize;
                        }
                    }
                }
                instance = new InviteManager();
            }
            INSTANCE = instance;
        }

        public static InviteManager getInstance() {
            return InviteManager.InstanceHolder.INSTANCE;
        }
    }
}
