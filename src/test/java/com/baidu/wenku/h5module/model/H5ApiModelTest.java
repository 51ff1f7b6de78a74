package com.baidu.wenku.h5module.model;

import static org.junit.Assert.assertTrue;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

/** The verification dialog's code check (checkSpam) as the service answers it. */
@RunWith(RobolectricTestRunner.class)
public class H5ApiModelTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "Service busy")).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void answerNotJsonReportsError() throws Exception {
        AtomicBoolean failed = new AtomicBoolean();
        new H5ApiModel().checkSpam("1234", "code1", null, new ParamsBaseListener() {
            @Override
            public void onSuccess(int status, Object object) {
            }

            @Override
            public void onError(int status, Object object) {
                failed.set(true);
            }
        });
        for (int i = 0; i < 500 && !failed.get(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(failed.get());
    }
}
