package com.baidu.wenku.paymentmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.wenku.paymentmodule.R;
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
import org.robolectric.shadows.ShadowDialog;

/** A VIP order through the wallet channel: the order is made by a local server, the cashier answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private LocalServer server;
    private String reply;
    private String path;
    private PayRequest paid;
    private PayRequest failed;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            path = exchange.getRequestURI().getPath();
            LocalServer.reply(exchange, reply);
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void buyVip() throws InterruptedException {
        buyVip(false);
    }

    private void buyVip(boolean showVoucher) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentDispatcher dispatcher = new PaymentDispatcher() {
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
        };
        PayManager.getInstance().pay(activity, "g1", "2", "", "", "VIP", "", "30", "vip_page",
                dispatcher, "", showVoucher, "");
        for (int i = 0; i < 500 && paid == null && failed == null
                && !(showVoucher && ShadowDialog.getLatestDialog() != null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void orderMadeButTheCashierLeavesItUnpaid() throws Exception {
        reply = "{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"trade_id\":\"t9\","
                + "\"effect_str\":\"VIP\",\"url\":{\"sign\":\"s\"}}}";
        buyVip();
        assertEquals("/naapi/pay/MkTrade", path);
        assertNull(paid);
        assertNotNull(failed);
        assertEquals("t9", failed.getTradeId());
    }

    @Test
    public void orderRefusedIsUnpaidWithTheServiceMessage() throws Exception {
        reply = "{\"status\":{\"code\":2,\"msg\":\"not logged in\"}}";
        buyVip();
        assertNull(paid);
        assertNotNull(failed);
        assertEquals("not logged in", failed.getErrorMessage());
    }

    @Test
    public void vouchersOfTheGoodsOfferedBeforePaying() throws Exception {
        reply = "{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"voucher_info\":"
                + "[{\"voucher_id\":\"v1\",\"voucher_price\":\"500\",\"is_selected\":1}]}}";
        buyVip(true);
        assertNull(failed);
        TextView payPrice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_truly_pay_price);
        assertEquals("25.0", payPrice.getText().toString());
    }
}
