package com.baidu.wenku.paymentmodule.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.paymentmodule.model.bean.VoucherGoods;
import com.baidu.wenku.paymentmodule.model.callback.ResponseCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.IAppService;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** The goods' vouchers asked for before a pay order, from a local server standing in for the service. */
@RunWith(RobolectricTestRunner.class)
public class PaymentModelImplTest {
    private HttpServer server;
    private String reply;
    private String server0;
    private Object result;
    private Integer failCode;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IAppService app = (IAppService) Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class[]{IAppService.class}, (proxy, method, args) -> {
                    if ("getAppContext".equals(method.getName())) {
                        return context;
                    }
                    return "getCommonParamsMap".equals(method.getName()) ? new HashMap<String, String>() : null;
                });
        ServiceLocator.getInstance().register(app);
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ThreadManager.init(context);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        server0 = ApiUrls.Urls.SERVER;
        ApiUrls.Urls.SERVER = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        ApiUrls.Urls.SERVER = server0;
        server.stop(0);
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
