package com.baidu.wenku.findanswer.scan.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.PageNavigator;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.uniformservicecomponent.StatisticsSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

/** A scanned book code is looked up on the service: a hit opens that answer's page, a miss shows the not-find dialog. */
@RunWith(RobolectricTestRunner.class)
public class AnswerScanActivityTest {
    private LocalServer server;
    private String reply;
    private PageNavigator navigator0;
    private volatile Object[] opened;

    @Before
    public void setUp() throws Exception {
        LocalServer.registerAppService();
        // what the Application registers as the activity lifecycle service
        LocalServer.registerLifecycle();
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(StatisticsSender.class.getClassLoader(),
                new Class[]{StatisticsSender.class}, (proxy, method, args) -> null));
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, reply)).asService();
        navigator0 = BusinessServiceHub.getInstance().getPageNavigator();
        BusinessServiceHub.getInstance().setPageNavigator((PageNavigator) Proxy.newProxyInstance(
                PageNavigator.class.getClassLoader(), new Class[]{PageNavigator.class}, (proxy, method, args) -> {
                    if ("showTab".equals(method.getName())) {
                        opened = args;
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        BusinessServiceHub.getInstance().setPageNavigator(navigator0);
        // the pages this test opened leave the shared stack
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
    }

    private AnswerScanActivity scan() throws Exception {
        AnswerScanActivity activity = Robolectric.buildActivity(AnswerScanActivity.class).create().get();
        activity.onQRCodeTextReturn("9787040396638", null);
        for (int i = 0; i < 300 && opened == null && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void foundCodeOpensTheAnswer() throws Exception {
        reply = "{\"data\":{\"total\":1,\"answers\":[{\"answer_id\":\"a7\"}]}}";
        AnswerScanActivity activity = scan();
        assertArrayEquals(new Object[]{activity, "a7", 1}, opened);
    }

    @Test
    public void unknownCodeShowsNotFindDialog() throws Exception {
        reply = "{\"data\":{\"total\":0,\"answers\":[]}}";
        scan();
        assertNull(opened);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnswerScanNotFindDialog);
    }
}
