package com.baidu.wenku.onlineclass.myonlineclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.PageNavigator;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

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

/** A signed-in user's online classes load from the service; tapping one opens its catalog page. */
@RunWith(RobolectricTestRunner.class)
public class MyOlClassActivityTest {
    private LocalServer server;
    private volatile String query;
    private final List<String> opened = new ArrayList<>();
    private PageNavigator navigator0;

    @Before
    public void setUp() throws Exception {
        LocalServer.registerAppService();
        LocalServer.registerLifecycle();
        SignIn.as("u1");
        navigator0 = BusinessServiceHub.getInstance().getPageNavigator();
        BusinessServiceHub.getInstance().register(Proxy.newProxyInstance(PageNavigator.class.getClassLoader(),
                new Class[]{PageNavigator.class}, (proxy, method, args) -> {
                    opened.add(method.getName() + " " + args[1] + " " + args[2]);
                    return null;
                }));
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().toString();
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"total\":2,\"answers\":["
                    + "{\"answer_id\":\"c1\",\"title\":\"Algebra\"},{\"answer_id\":\"c2\",\"title\":\"Physics\"}]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
        BusinessServiceHub.getInstance().setPageNavigator(navigator0);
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

        assertEquals("[openOnlineCatalog c2 4]", opened.toString());
        controller.destroy();
    }
}
