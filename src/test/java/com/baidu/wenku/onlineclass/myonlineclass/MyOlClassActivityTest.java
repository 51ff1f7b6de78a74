package com.baidu.wenku.onlineclass.myonlineclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.onlineclass.detail.view.OnlineClassCatalogActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** A signed-in user's online classes load from the service; tapping one opens its catalog page. */
@RunWith(RobolectricTestRunner.class)
public class MyOlClassActivityTest {
    private LocalServer server;
    private volatile String query;

    @Before
    public void setUp() throws Exception {
        SignIn.as("u1");
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().toString();
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"total\":2,\"answers\":["
                    + "{\"answer_id\":\"c1\",\"title\":\"Algebra\"},{\"answer_id\":\"c2\",\"title\":\"Physics\"}]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listLoadsAndItemOpensItsCatalog() throws Exception {
        ActivityController<MyOlClassActivity> controller = Robolectric.buildActivity(MyOlClassActivity.class).setup();
        MyOlClassActivity activity = controller.get();
        for (int i = 0; i < 500 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.adapter.getItemCount());
        assertTrue(query, query.contains("content_type=1"));

        RecyclerView.ViewHolder holder = activity.adapter.onCreateViewHolder(activity.listView, 0);
        activity.adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();

        Intent catalog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnlineClassCatalogActivity.class.getName(), catalog.getComponent().getClassName());
        assertEquals("c2", catalog.getStringExtra("bookId"));
        assertEquals(4, catalog.getIntExtra("from", 0));
        controller.destroy();
    }

    @Test
    public void editButtonShowsOnceClassesLoad() throws Exception {
        ActivityController<MyOlClassActivity> controller = Robolectric.buildActivity(MyOlClassActivity.class).setup();
        MyOlClassActivity activity = controller.get();
        for (int i = 0; i < 500 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.editButton.getVisibility());
        controller.destroy();
    }
}
