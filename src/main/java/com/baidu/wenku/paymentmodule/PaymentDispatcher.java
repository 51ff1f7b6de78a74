/*
 * Forwards each ShareDialogRouter call to one PayManager singleton operation after two gates.
 * First the Titan interceptor in $ic may take the call: a non-null result from its invoke method
 * means it handled the call, and the local body is skipped. Otherwise the activity must be
 * non-null and not finishing. For every route except shareWithCallback, it must also be an
 * instance of the paywizard PaymentDispatcher type. That same activity is then handed to
 * PayManager as the receiver of the outcome. The class has no fields of its own beyond the two
 * runtime fields, so its methods share no state.
 */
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
 * The interface method names do not match the PayManager operations they start. For example,
 * shareText calls payDirect and shareToWechat calls showOrderChangedDialog.
 */
public class PaymentDispatcher implements ShareDialogRouter {
    // Set by the Titan hotfix runtime to intercept calls
    public static Interceptable $ic;
    /**
     * Per-instance field holder belonging to the Titan runtime.
     */
    public transient FieldHolder $fh;

    /**
     * With an interceptor installed, invokeUnInit may set bit 1 of flag. In that case the
     * interceptor runs the constructor body through invokeInitBody and the constructor returns at
     * once. Since this constructor has no body of its own, the result is the same either way.
     */
    public PaymentDispatcher() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // thisArg has to be set before invokeInitBody so that the interceptor acts on this
            // instance.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareBook(Activity activity, String tradeId, String goodsId, String goodsType, String goodsPrice, String goodsName, String paySource, String voucherId) {
        Interceptable interceptable = $ic;
        // invokeCommon receives all eight arguments packed into one Object array, in the method's
        // own parameter order.
        if (interceptable == null || interceptable.invokeCommon(1048577, this, new Object[]{activity, tradeId, goodsId, goodsType, goodsPrice, goodsName, paySource, voucherId}) == null) {
            // The activity is also the payment callback. A call with a null, finishing, or
            // non-PaymentDispatcher activity is dropped without any result, so no payment starts on a
            // closing screen.
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                // The activity is passed twice: once as an Activity and once cast to the paywizard
                // PaymentDispatcher type as the final argument.
                PayManager.getInstance().payAll(activity, tradeId, goodsId, goodsType, goodsPrice, goodsName, paySource, voucherId, (com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher) activity);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareDocument(Activity activity, String goodsId, String goodsType, String goodsPrice, String goodsName, String paySource, String btnClickSource, String oldTradeId, String docId, String voucherId, boolean showVoucher, String discountType) {
        Interceptable interceptable = $ic;
        // showVoucher is boxed with Boolean.valueOf because the interceptor takes its arguments as an Object
        // array.
        if (interceptable == null || interceptable.invokeCommon(1048578, this, new Object[]{activity, goodsId, goodsType, goodsPrice, goodsName, paySource, btnClickSource, oldTradeId, docId, voucherId, Boolean.valueOf(showVoucher), discountType}) == null) {
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                // The argument order differs from this method's order. The cast callback goes in
                // after docId, ahead of voucherId, showVoucher and discountType.
                PayManager.getInstance().pay(activity, goodsId, goodsType, goodsPrice, goodsName, paySource, btnClickSource, oldTradeId, docId, (com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher) activity, voucherId, showVoucher, discountType);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareWithCallback(Activity activity, ResultCallback resultCallback) {
        Interceptable interceptable = $ic;
        // invokeLL takes the two arguments directly rather than in an array.
        if (interceptable == null || interceptable.invokeLL(1048576, this, activity, resultCallback) == null) {
            // Unlike the other routes, this one does not require a PaymentDispatcher activity. Results
            // go to resultCallback, which is passed through as given.
            if (activity != null && !activity.isFinishing()) {
                PayManager.getInstance().fetchVoucher(activity, resultCallback);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareImage(Activity activity, String tradeId, String paySource, String voucherId) {
        Interceptable interceptable = $ic;
        // Routes to confirmCancelPay with tradeId, paySource and voucherId passed through
        // unchanged.
        if (interceptable == null || interceptable.invokeLLLL(1048580, this, activity, tradeId, paySource, voucherId) == null) {
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                PayManager.getInstance().confirmCancelPay(activity, tradeId, paySource, voucherId, (com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher) activity);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareLink(Activity activity, String documentId, String tradeId, String goodsId, String goodsType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLLL(1048579, this, activity, documentId, tradeId, goodsId, goodsType) == null) {
            // Same gate as the other payment routes, so a plain Activity never reaches
            // payWithCode.
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                PayManager.getInstance().payWithCode(activity, documentId, tradeId, goodsId, goodsType, (com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher) activity);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareText(Activity activity, String goodsId, String payType, String payId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048581, this, activity, goodsId, payType, payId) == null) {
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                // Routes to payDirect with goodsId, payType and payId in the same order they
                // arrive.
                PayManager.getInstance().payDirect(activity, goodsId, payType, payId, (com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher) activity);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareToPlatform(Activity activity, String goodsId, String goodsType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048582, this, activity, goodsId, goodsType) == null) {
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                // The activity is checked against the paywizard PaymentDispatcher type but passed
                // cast to VoucherSelectListener. So it must implement that interface as well, or
                // the cast throws ClassCastException.
                PayManager.getInstance().selectVoucher(activity, goodsId, goodsType, (VoucherSelectListener) activity);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.ShareDialogRouter
    public void shareToWechat(Activity activity, String code, String type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048583, this, activity, code, type) == null) {
            if (activity != null && !activity.isFinishing() && (activity instanceof com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher)) {
                // Routes to showOrderChangedDialog, with code and type passed in their received
                // order.
                PayManager.getInstance().showOrderChangedDialog(activity, code, type, (com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher) activity);
            }
        }
    }
}
