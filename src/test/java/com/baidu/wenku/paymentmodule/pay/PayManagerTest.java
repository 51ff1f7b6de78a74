package com.baidu.wenku.paymentmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.student.base.eventcenter.WKPlugin;
import com.baidu.wenku.aliapi.AliPayEntryActivity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.h5module.view.activity.CommonH5Activity;
import com.baidu.wenku.paymentmodule.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A signed-in user's VIP order from the VIP page: the service's refusal, the Alipay channel, the voucher offer. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private LocalServer server;

    @After
    public void tearDown() {
        WKConfig.payChannel = null;
        server.stop();
        ActivityStack.getInstance().finishAllActivity();
    }

    /** Opens the VIP page with the service answering reply, and has the page order a month of VIP at 30. */
    private CommonH5Activity order(String reply, BooleanSupplier until) throws Exception {
        SignIn.as("reader");
        server = LocalServer.start(exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            LocalServer.reply(exchange, reply);
        }).asService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class).putExtra("url", "https://st.example/vip.html");
        CommonH5Activity page = Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
        // past the fast-click guard of an earlier test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WKPlugin.requestCommand(page.webView, "{\"action\":108,\"goodsId\":\"g1\",\"goodsType\":\"2\",\"goodsPrice\":\"30\","
                + "\"goodsName\":\"VIP\",\"paySource\":\"vip_page\",\"useRequestVoucher\":true}");
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void refusedOrderShowsTheServiceMessage() throws Exception {
        CommonH5Activity page = order("{\"status\":{\"code\":2,\"msg\":\"not logged in\"}}",
                () -> "not logged in".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("not logged in", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /** The Alipay row of the cashier stores its channel; the order is made, and Alipay's answer page hands it on and closes. */
    @Test
    public void alipayOrderIsMadeAndItsAnswerPageCloses() throws Exception {
        WKConfig.payChannel = "zfb";
        CommonH5Activity page = order("{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"trade_id\":\"t7\","
                + "\"effect_str\":\"VIP\",\"url\":{\"sign\":\"s\"}}}", () -> paths.contains("/naapi/pay/MkTrade"));
        assertTrue(paths.toString(), paths.contains("/naapi/pay/MkTrade"));
        assertFalse(page.isFinishing());

        Activity entry = Robolectric.buildActivity(AliPayEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
    }

    /** With a voucher on offer, the voucher dialog shows the page's price. */
    @Test
    public void voucherDialogShowsThePagePrice() throws Exception {
        order("{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"voucher_info\":[{\"voucher_id\":\"v1\",\"voucher_price\":\"500\"}]}}",
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_goods_ori_price) != null);
        assertEquals("30元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_goods_ori_price)).getText().toString());
    }
}
