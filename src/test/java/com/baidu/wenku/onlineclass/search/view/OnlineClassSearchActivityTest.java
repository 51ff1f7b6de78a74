package com.baidu.wenku.onlineclass.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.onlineclass.detail.view.OnlineClassCatalogActivity;
import com.baidu.wenku.onlineclass.search.model.bean.SearchHistoryItem;
import com.baidu.wenku.onlineclass.search.model.history.SearchHistoryDao;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Online class search: a typed keyword is sent to the service, the classes found are listed, and one opens its catalog;
 * no filters offered is no fault. Its history lists the earlier searches.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassSearchActivityTest {
    private LocalServer server;
    private volatile String form;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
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
        Intent catalog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnlineClassCatalogActivity.class.getName(), catalog.getComponent().getClassName());
        assertEquals("c2", catalog.getStringExtra("bookId"));
        assertEquals(3, catalog.getIntExtra("from", 0));
        controller.destroy();
    }

    @Test
    public void versionFilterOpensBeforeAnyVersionIsWorkedOut() throws Exception {
        Intent intent = new Intent().putExtra(OnlineClassSearchActivity.FROM, 1).putExtra(OnlineClassSearchActivity.KEYWORD, "");
        ActivityController<OnlineClassSearchActivity> controller = Robolectric.buildActivity(OnlineClassSearchActivity.class, intent).setup();
        OnlineClassSearchActivity activity = controller.get();
        for (int i = 0; i < 500 && activity.filterManager.list == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the third filter (versions), opened while no version was ever worked out
        activity.filterManager.showFilterPopup(activity, activity.searchView, 2, null, 400, 0);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.filterManager.isPopupShowing());
        controller.destroy();
    }

    /** Opens the search as the online class tab does and reads the history rows it lists, in order. */
    private static List<String> openHistory(List<View> deletes) throws InterruptedException {
        Intent intent = new Intent().putExtra(OnlineClassSearchActivity.FROM, 1).putExtra(OnlineClassSearchActivity.KEYWORD, "");
        RecyclerView rows = Robolectric.buildActivity(OnlineClassSearchActivity.class, intent).setup().get().searchView.mRecyclerView;
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 4000);
            for (int j = 0; j < rows.getChildCount(); j++) {
                TextView text = rows.getChildAt(j).findViewById(R.id.history_item_text);
                if (text != null && text.isShown()) {
                    shown.add(text.getText().toString());
                    deletes.add(rows.getChildAt(j).findViewById(R.id.history_item_right_image));
                }
            }
        }
        return shown;
    }

    /** The history of earlier searches: newest first, each keyword once, ten at most; a row's delete drops it for good. */
    @Test
    public void historyListsTenNewestKeywordsAndDeletes() throws Exception {
        // eleven keywords (the oldest is dropped), then the third searched again
        for (int i = 1; i <= 12; i++) {
            SearchHistoryItem item = new SearchHistoryItem();
            item.mKeyword = "word" + (i == 12 ? 3 : i);
            item.mTime = i * 1000L;
            SearchHistoryDao.getInstance().saveHistory(item);
        }
        List<View> deletes = new ArrayList<>();
        assertEquals(Arrays.asList("word3", "word11", "word10", "word9", "word8", "word7", "word6", "word5", "word4", "word2"),
                openHistory(deletes));

        deletes.get(0).performClick();
        assertEquals("word11", openHistory(new ArrayList<>()).get(0));
    }
}
