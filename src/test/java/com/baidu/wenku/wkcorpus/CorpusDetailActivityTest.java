package com.baidu.wenku.wkcorpus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.wkcorpus.detail.CorpusDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A document pack opened through the corpus service lists its package, documents and related packs with the buy price. */
@RunWith(RobolectricTestRunner.class)
public class CorpusDetailActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            String uri = exchange.getRequestURI().toString();
            if (uri.contains("getdocpackdetail") && uri.contains("packId=p1")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"packageInfo\":{\"packId\":\"p1\",\"title\":\"Exam pack\","
                        + "\"docNum\":\"2\",\"price\":\"9.9\",\"mainStatus\":\"2\",\"buyStatus\":0},"
                        + "\"docList\":[{\"title\":\"Paper 1\",\"priceInfo\":{\"type\":1}},{\"title\":\"Paper 2\",\"priceInfo\":{\"type\":3}}]}}");
            } else {
                // one related pack
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"docpackList\":[{\"packId\":\"p2\",\"title\":\"Mock exams\"}]}}");
            }
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void packListsItsDocumentsAndPrice() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getCorpusNavigator().startCorpusDetailActivity(host, "p1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<CorpusDetailActivity> controller = Robolectric.buildActivity(CorpusDetailActivity.class, intent).setup();
        CorpusDetailActivity activity = controller.get();
        RecyclerView body = activity.findViewById(R.id.rl_body);
        TextView buy = activity.findViewById(R.id.btn_buy);
        for (int i = 0; i < 500 && (body.getAdapter().getItemCount() == 0 || !buy.getText().toString().contains("9.9")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // package info, two documents, the closing item, the related pack
        assertEquals(5, body.getAdapter().getItemCount());
        assertTrue(buy.getText().toString(), buy.getText().toString().startsWith("¥9.9"));
        body.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        body.layout(0, 0, 720, 5000);
        assertEquals(5, body.getChildCount());
        assertEquals("Exam pack", ((TextView) body.getChildAt(0).findViewById(R.id.card_title)).getText().toString());
        assertEquals("Mock exams", ((TextView) body.getChildAt(4).findViewById(R.id.tv_title)).getText().toString());
        controller.destroy();
    }
}
