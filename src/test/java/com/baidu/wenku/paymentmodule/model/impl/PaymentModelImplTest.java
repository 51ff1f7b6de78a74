package com.baidu.wenku.paymentmodule.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.paymentmodule.model.bean.VoucherGoods;
import com.baidu.wenku.paymentmodule.model.callback.ResponseCallback;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The goods' vouchers asked for before a pay order, from a local server standing in for the service. */
@RunWith(RobolectricTestRunner.class)
public class PaymentModelImplTest {
    private LocalServer server;
    private String reply;
    private Object result;
    private Integer failCode;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, reply)).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit() throws InterruptedException {
        new PaymentModelImpl().submitVoucher("g1", "1", "9.9", "VIP", "", new ResponseCallback() {
            @Override
            public void onSuccess(int type, Object success) {
                result = success;
            }

            @Override
            public void onFailture(int type, Object error) {
                failCode = type;
            }
        });
        for (int i = 0; i < 500 && result == null && failCode == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void vouchersOfTheGoodsHandedOn() throws Exception {
        reply = "{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"voucher_info\":"
                + "[{\"voucher_id\":\"v1\",\"voucher_price\":\"5\",\"is_selected\":1}]}}";
        submit();
        assertNull(failCode);
        VoucherGoods goods = (VoucherGoods) result;
        assertNotNull(goods);
        assertEquals("g1", goods.goodsId);
        assertEquals("9.9", goods.goodsPrice);
        assertEquals(1, goods.vouchers.size());
        assertEquals("v1", goods.vouchers.get(0).voucherId);
        assertEquals(1, goods.vouchers.get(0).isSelect);
    }

    @Test
    public void refusedByTheServiceGivesNoVouchers() throws Exception {
        reply = "{\"status\":{\"code\":1,\"msg\":\"not logged in\"},\"data\":{\"voucher_info\":"
                + "[{\"voucher_id\":\"v1\"}]}}";
        submit();
        assertNull(result);
        assertEquals(Integer.valueOf(-1), failCode);
    }
}
