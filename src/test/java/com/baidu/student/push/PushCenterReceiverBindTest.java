package com.baidu.student.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.wenku.pushservicecomponent.model.PushBindModel;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A push channel's device token is registered with the service, tagged with its channel. */
@RunWith(RobolectricTestRunner.class)
public class PushCenterReceiverBindTest {
    private LocalServer server;
    private String url0;
    private final BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            queries.add(exchange.getRequestURI().getPath() + "?" + URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            LocalServer.reply(exchange, "{\"status\":{\"code\":0}}");
        });
        url0 = PushBindModel.noLoginTokenUrl;
        PushBindModel.noLoginTokenUrl = server.url() + "naapi/push/storenologintoken?";
    }

    @After
    public void tearDown() {
        PushBindModel.noLoginTokenUrl = url0;
        server.stop();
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
