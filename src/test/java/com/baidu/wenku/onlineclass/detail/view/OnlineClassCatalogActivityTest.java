package com.baidu.wenku.onlineclass.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** The catalog screen loads the class named by its bookId from the service and lists its chapters. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassCatalogActivityTest {
    private LocalServer server;
    private volatile String query;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().toString();
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"answer_id\":\"b1\",\"answer_name\":\"Calculus\","
                    + "\"pages\":\"30\",\"answerDir\":[{\"dirName\":\"Limits\",\"dirPage\":1,\"dirIndex\":1},"
                    + "{\"dirName\":\"Derivatives\",\"dirPage\":10,\"dirIndex\":2},{\"dirName\":\"Integrals\",\"dirPage\":20,\"dirIndex\":3}]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void catalogLoadsFromService() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineClassCatalogActivity.class)
                .putExtra("bookId", "b1").putExtra("from", 2);
        ActivityController<OnlineClassCatalogActivity> controller = Robolectric.buildActivity(OnlineClassCatalogActivity.class, intent).setup();
        OnlineClassCatalogActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(query, query.contains("answer_id=b1"));
        assertEquals("Calculus", ((TextView) activity.findViewById(R.id.answer_book_name_tv)).getText().toString());
        controller.destroy();
    }
}
