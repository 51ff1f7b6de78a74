package com.baidu.wenku.paywizardservicecomponent.strict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.wenku.h5module.H5ModuleNavigator;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The extra-buy goods page of template 4 shows the goods the service describes; its button opens the goods link. */
@RunWith(RobolectricTestRunner.class)
public class ExtraBuyTypeFourActivityTest {
    private LocalServer server;
    private volatile String query;
    private final List<String> opened = new ArrayList<>();
    private WenkuRouter router0;

    @Before
    public void setUp() throws Exception {
        LocalServer.registerAppService();
        LocalServer.registerLifecycle();
        router0 = BusinessServiceHub.getInstance().getWenkuRouter();
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().toString();
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"goodsName\":\"Union VIP\",\"buttonText\":\"Get it\","
                    + "\"content\":[{\"title\":\"Month\",\"desc\":\"30 days\"},{\"title\":\"Year\",\"desc\":\"365 days\"}]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
        BusinessServiceHub.getInstance().setWenkuRouter(router0);
    }

    @Test
    public void goodsShownAndButtonOpensTheGoodsLink() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new H5ModuleNavigator().openGoodsDetail(host, "g7", "4", "tpl4", "Goods", "https://example.invalid/goods/g7");
        ActivityController<ExtraBuyTypeFourActivity> controller = Robolectric.buildActivity(ExtraBuyTypeFourActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ExtraBuyTypeFourActivity activity = controller.get();
        for (int i = 0; i < 500 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(query, query.contains("goodsId=g7") && query.contains("goodsTpl=tpl4"));
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("Union VIP", activity.titleText.getText().toString());
        assertEquals("Get it", activity.confirmButton.getText().toString());

        BusinessServiceHub.getInstance().setWenkuRouter((WenkuRouter) Proxy.newProxyInstance(WenkuRouter.class.getClassLoader(),
                new Class[]{WenkuRouter.class}, (proxy, method, args) -> {
                    opened.add(method.getName() + " " + args[1] + " " + args[2]);
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        activity.confirmButton.performClick();
        assertEquals("[openBrowser Goods https://example.invalid/goods/g7]", opened.toString());
        controller.destroy();
    }
}
