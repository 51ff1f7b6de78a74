package com.baidu.wenku.paywizardservicecomponent;

import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.DocParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.order.DocPayRequestInfo;
import com.baidu.wenku.paywizardservicecomponent.order.PayOrder;
import com.baidu.wenku.paywizardservicecomponent.order.PayParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.order.PayRequestInfo;
import com.baidu.wenku.paywizardservicecomponent.order.PrivilegeChannelBuilder;
import com.baidu.wenku.paywizardservicecomponent.order.PrivilegeOrder;
import com.baidu.wenku.paywizardservicecomponent.order.TradeIdParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.order.VipChannelBuilder;
import com.baidu.wenku.paywizardservicecomponent.order.VipOrder;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.payment.TradePayment;
import com.baidu.wenku.paywizardservicecomponent.payment.channel.AlipayWalletPay;
import com.baidu.wenku.paywizardservicecomponent.payment.channel.BaifubaoWalletPay;
import com.baidu.wenku.paywizardservicecomponent.payment.channel.ContinuePay;
import com.baidu.wenku.paywizardservicecomponent.payment.channel.VoucherPay;
import com.baidu.wenku.paywizardservicecomponent.payment.channel.WalletPayment;
import com.baidu.wenku.paywizardservicecomponent.payment.channel.WalletPayment2;
import com.baidu.wenku.paywizardservicecomponent.payment.channel.WalletWxPayment;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * Starts a pay: builds the parameters for the request's kind and runs the trade of the given type
 * (0 new order through the wallet, 1 with a voucher, 3 go on with an existing trade, 4 cancel a
 * trade). The outcome goes to the dispatcher.
 */
public class PayLauncher {
    public static final int TYPE_WALLET = 0;
    public static final int TYPE_VOUCHER = 1;
    public static final int TYPE_CONTINUE = 3;
    public static final int TYPE_CANCEL = 4;

    public static void launch(PayRequest request, PaymentDispatcher dispatcher, int type) {
        ChannelParamsBuilder builder = newBuilder(request);
        if (builder == null) {
            LogUtils2.d("支付", "no channel for " + request);
            return;
        }
        builder.setDispatcher(dispatcher);
        newPayment(builder, type).startTrade();
    }

    private static ChannelParamsBuilder newBuilder(PayRequest request) {
        if (request instanceof PayOrder) {
            return new PayParamsBuilder((PayOrder) request);
        } else if (request instanceof VipOrder) {
            return new VipChannelBuilder((VipOrder) request);
        } else if (request instanceof PrivilegeOrder) {
            return new PrivilegeChannelBuilder((PrivilegeOrder) request);
        } else if (request instanceof DocPayRequestInfo) {
            return new DocParamsBuilder((DocPayRequestInfo) request);
        } else if (request instanceof PayRequestInfo) {
            return new TradeIdParamsBuilder((PayRequestInfo) request);
        }
        return null;
    }

    private static TradePayment newPayment(ChannelParamsBuilder builder, int type) {
        switch (type) {
            case TYPE_VOUCHER:
                return new VoucherPay(builder);
            case TYPE_CONTINUE:
                return new ContinuePay(builder);
            case TYPE_CANCEL:
                return new WalletPayment(builder);
            default:
                // The cashier's chosen channel (WalletPayView) pays through its own wallet channel;
                // any other goes to the polymer cashier
                String channel = builder.getPayRequest().getChannel();
                if ("zfb".equals(channel)) {
                    return new AlipayWalletPay(builder);
                } else if ("wx".equals(channel)) {
                    return new WalletWxPayment(builder);
                } else if ("dxm".equals(channel)) {
                    return new BaifubaoWalletPay(builder);
                }
                return new WalletPayment2(builder);
        }
    }
}
