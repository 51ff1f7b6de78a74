package com.baidu.wenku.paywizardservicecomponent.strict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.os.Looper;

import com.baidu.wenku.h5module.view.activity.OutH5Activity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The extra-buy goods page of template 4 shows the goods the service describes; its button opens the goods link. */
@RunWith(RobolectricTestRunner.class)
public class ExtraBuyTypeFourActivityTest {
    private LocalServer server;
    private volatile String query;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().toString();
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"goodsName\":\"Union VIP\",\"buttonText\":\"Get it\","
                    + "\"content\":[{\"title\":\"Month\",\"desc\":\"30 days\"},{\"title\":\"Year\",\"desc\":\"365 days\"}]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void goodsShownAndButtonOpensTheGoodsLink() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getWenkuRouter().openGoodsDetail(host, "g7", "4", "tpl4", "Goods", "https://example.invalid/goods/g7");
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

        activity.confirmButton.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(OutH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("Goods", page.getStringExtra("title"));
        assertEquals("https://example.invalid/goods/g7", page.getStringExtra("url"));
        controller.destroy();
    }
}
