package com.baidu.wenku.onlineclass.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.PageNavigator;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** Online class search: a typed keyword is sent to the service, the classes found are listed, and one opens its catalog; no filters offered is no fault. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassSearchActivityTest {
    private LocalServer server;
    private volatile String form;
    private final List<String> opened = new ArrayList<>();
    private PageNavigator navigator0;

    @Before
    public void setUp() throws Exception {
        Context context = LocalServer.registerAppService();
        FlowManager.init(new FlowConfig.Builder(context).build());
        LocalServer.registerLifecycle();
        BusinessServiceHub.getInstance().setWenkuBusinessManager((WenkuBusinessManager) Proxy.newProxyInstance(
                WenkuBusinessManager.class.getClassLoader(), new Class[]{WenkuBusinessManager.class}, (proxy, method, args) -> null));
        navigator0 = BusinessServiceHub.getInstance().getPageNavigator();
        BusinessServiceHub.getInstance().register(Proxy.newProxyInstance(PageNavigator.class.getClassLoader(),
                new Class[]{PageNavigator.class}, (proxy, method, args) -> {
                    opened.add(method.getName() + " " + args[1] + " " + args[2]);
                    return null;
                }));
        server = LocalServer.start(exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                // the filter list: the service offers no filters
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{}}");
                return;
            }
            form = URLDecoder.decode(LocalServer.body(exchange), "UTF-8");
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"total\":2,\"answers\":["
                    + "{\"answer_id\":\"c1\",\"title\":\"algebra basics\"},{\"answer_id\":\"c2\",\"title\":\"algebra II\"}]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
        BusinessServiceHub.getInstance().setPageNavigator(navigator0);
        BusinessServiceHub.getInstance().setWenkuBusinessManager(null);
    }

    @Test
    public void typedKeywordListsClassesAndOneOpensItsCatalog() throws Exception {
        // as the online class tab opens it
        Intent intent = new Intent().putExtra(OnlineClassSearchActivity.FROM, 1).putExtra(OnlineClassSearchActivity.KEYWORD, "");
        ActivityController<OnlineClassSearchActivity> controller = Robolectric.buildActivity(OnlineClassSearchActivity.class, intent).setup();
        OnlineClassSearchActivity activity = controller.get();
        activity.searchView.mSearchEditeText.setText("algebra");
        activity.searchView.mSearchOperateText.performClick();
        for (int i = 0; i < 500 && activity.resultAdapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.resultAdapter.getItemCount());
        assertTrue(form, form.contains("query=algebra") && form.contains("pn=0"));

        RecyclerView.ViewHolder holder = activity.resultAdapter.onCreateViewHolder(activity.recyclerView, 2);
        activity.resultAdapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertEquals("[openOnlineCatalog c2 3]", opened.toString());
        controller.destroy();
    }
}
