package com.baidu.wenku.paymentmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.view.activity.weixinpay.WeiXinPayHadesH5Activity;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.payment.PayParamsListener;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A VIP order on the WeChat channel opens the WeChat pay page; leaving it unpaid reports a cancel. */
@RunWith(RobolectricTestRunner.class)
public class WxPayEntryTest {
    private ActivityController<WeiXinPayHadesH5Activity> controller;
    private PayRequest paid;
    private PayRequest cancelled;

    @Before
    public void setUp() {
        WKConfig.payChannel = "wx";
    }

    @After
    public void tearDown() {
        WKConfig.payChannel = null;
        if (controller != null) {
            controller.destroy();
        }
        ActivityStack.getInstance().finishAllActivity();
    }

    @Test
    public void wxPayPageLeftUnpaidReportsCancel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.getInstance().pay(host, "g1", "2", "", "", "VIP", "", "30", "vip_page",
                new Dispatcher(host), "", false, "");

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WeiXinPayHadesH5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(ApiUrls.Urls.tanbiHost + "/h5stbusiness/browse/wxpaystart?goodsId=g1&goodsType=2&voucherId=",
                started.getStringExtra("url"));

        controller = Robolectric.buildActivity(WeiXinPayHadesH5Activity.class, started).setup();
        // The pay page on top receives the order's callback 2 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        controller.get().findViewById(R.id.back_btn).performClick();

        assertNull(paid);
        assertEquals("g1", cancelled.getGoodsId());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    private class Dispatcher implements PaymentDispatcher {
        private final Activity activity;

        Dispatcher(Activity activity) {
            this.activity = activity;
        }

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
            cancelled = request;
        }

        public void payFailed(PayRequest request) {
        }

        public void paySuccess(PayRequest request) {
            paid = request;
        }

        public void reOrder(PayRequest request) {
        }
    }
}
