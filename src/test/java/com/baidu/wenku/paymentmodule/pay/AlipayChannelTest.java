package com.baidu.wenku.paymentmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.aliapi.AliPayEntryActivity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.payment.PayParamsListener;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A VIP order on the Alipay channel that the cashier's Alipay row picks: the order is made, the pay ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class AlipayChannelTest {
    private LocalServer server;
    private String path;
    private PayRequest paid;
    private PayRequest failed;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            path = exchange.getRequestURI().getPath();
            LocalServer.reply(exchange, "{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"trade_id\":\"t7\","
                    + "\"effect_str\":\"VIP\",\"url\":{\"sign\":\"s\"}}}");
        }).asService();
        // What WalletPayView.selectWalletPayChannel stores for the Alipay row
        WKConfig.payChannel = "zfb";
    }

    @After
    public void tearDown() {
        WKConfig.payChannel = null;
        server.stop();
    }

    @Test
    public void alipayOrderEndsUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.getInstance().pay(activity, "g1", "2", "", "", "VIP", "", "30", "vip_page",
                new PaymentDispatcher() {
                    public void cancelOrder(PayRequest payRequest) {
                    }

                    public void dispatch(PayRequest request, Trade trade, PaymentPattern pattern, PayParamsListener listener) {
                    }

                    public Context getContext() {
                        return activity;
                    }

                    public boolean needStrictMode() {
                        return false;
                    }

                    public boolean onInterceptPayment() {
                        return false;
                    }

                    public void payCancel(PayRequest request) {
                    }

                    public void payFailed(PayRequest request) {
                        failed = request;
                    }

                    public void paySuccess(PayRequest request) {
                        paid = request;
                    }

                    public void reOrder(PayRequest request) {
                    }
                }, "", false, "");
        for (int i = 0; i < 500 && paid == null && failed == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/naapi/pay/MkTrade", path);
        assertNull(paid);
        assertEquals("t7", failed.getTradeId());

        // Alipay's answer comes back through its entry page, which hands it on and closes
        Activity entry = Robolectric.buildActivity(AliPayEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
    }
}
