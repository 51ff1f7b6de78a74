package com.baidu.wenku.paymentmodule;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.paymentmodule.pay.PayManager;
import com.baidu.wenku.paywizardservicecomponent.payment.VoucherSelectListener;
import com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * Routes each ShareDialogRouter call to one PayManager action. The method names do not tell you
 * which action, so read the PayManager call in each body: shareBook starts payAll, and
 * shareWithCallback fetches vouchers.
 */
public class PaymentDispatcher implements ShareDialogRouter {
    // Set by the Titan hotfix runtime to intercept calls
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * If a hotfix is installed and sets bit 1 of the init flag, the patched body runs instead and
     * the constructor returns early.
     */
    public PaymentDispatcher() {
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

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareBook(Activity activity, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        Interceptable interceptable = $ic;
        // A non-null result from the interceptor means a patch handled the call, so the default
        // dispatch is skipped. Every method here uses the same guard.
        if (interceptable == null || interceptable.invokeCommon(1048577, this, new Object[]{activity, str, str2, str3, str4, str5, str6, str7}) == null) {
            // The activity is also the payment callback. A call with a null, finishing, or
            // non-PaymentDispatcher activity is dropped without any result, so no payment starts on a
            // closing screen.
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                PayManager.getInstance().payAll(activity, str, str2, str3, str4, str5, str6, str7, (com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher) activity);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareDocument(Activity activity, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, boolean z, String str10) {
        Interceptable interceptable = $ic;
        // z is boxed with Boolean.valueOf because the interceptor takes its arguments as an Object
        // array.
        if (interceptable == null || interceptable.invokeCommon(1048578, this, new Object[]{activity, str, str2, str3, str4, str5, str6, str7, str8, str9, Boolean.valueOf(z), str10}) == null) {
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                PayManager.getInstance().pay(activity, str, str2, str3, str4, str5, str6, str7, str8, (com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher) activity, str9, z, str10);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareWithCallback(Activity activity, ResultCallback resultCallback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, activity, resultCallback) == null) {
            // Unlike the other routes, this one does not require a PaymentDispatcher activity. Results
            // go to resultCallback, which is passed through as given.
            if (activity != null && !activity.isFinishing()) {
                PayManager.getInstance().fetchVoucher(activity, resultCallback);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareImage(Activity activity, String str, String str2, String str3) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048580, this, activity, str, str2, str3) == null) {
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                PayManager.getInstance().confirmCancelPay(activity, str, str2, str3, (com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher) activity);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareLink(Activity activity, String str, String str2, String str3, String str4) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLLL(1048579, this, activity, str, str2, str3, str4) == null) {
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                PayManager.getInstance().payWithCode(activity, str, str2, str3, str4, (com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher) activity);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareText(Activity activity, String str, String str2, String str3) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048581, this, activity, str, str2, str3) == null) {
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                PayManager.getInstance().payDirect(activity, str, str2, str3, (com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher) activity);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareToPlatform(Activity activity, String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048582, this, activity, str, str2) == null) {
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                PayManager.getInstance().selectVoucher(activity, str, str2, (VoucherSelectListener) activity);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareToWechat(Activity activity, String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048583, this, activity, str, str2) == null) {
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                PayManager.getInstance().showOrderChangedDialog(activity, str, str2, (com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher) activity);
            }
        }
    }
}
