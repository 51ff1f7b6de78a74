package com.baidu.student.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.wenku.pushservicecomponent.model.PushBindModel;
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
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A push channel's device token is registered with the service, tagged with its channel. */
@RunWith(RobolectricTestRunner.class)
public class PushCenterReceiverBindTest {
    private HttpServer server;
    private String url0;
    private final BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class[]{IAppService.class}, (proxy, method, args) -> {
                    if ("getAppContext".equals(method.getName())) {
                        return context;
                    }
                    return "getCommonParamsMap".equals(method.getName()) ? new HashMap<String, String>() : null;
                }));
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ThreadManager.init(context);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getPath() + "?" + URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            byte[] bytes = "{\"status\":{\"code\":0}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        url0 = PushBindModel.noLoginTokenUrl;
        PushBindModel.noLoginTokenUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/naapi/push/storenologintoken?";
    }

    @After
    public void tearDown() {
        PushBindModel.noLoginTokenUrl = url0;
        server.stop(0);
    }

    @Test
    public void cloudTokenIsBoundAsChannelTwo() throws Exception {
        new PushCenterReceiver().onBindDevice(RuntimeEnvironment.getApplication(), "bdcloud", "tok9");

        String query = queries.poll(10, TimeUnit.SECONDS);
        assertTrue(query.startsWith("/naapi/push/storenologintoken?"));
        assertTrue(query.contains("third_type=2"));
        assertTrue(query.contains("third_id=tok9"));
        assertTrue(query.contains("op=add"));
        assertEquals(null, queries.poll(200, TimeUnit.MILLISECONDS));
    }
}
