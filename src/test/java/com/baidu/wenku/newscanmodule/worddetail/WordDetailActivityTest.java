package com.baidu.wenku.newscanmodule.worddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.main.view.activity.NewScanActivity;
import com.baidu.wenku.newscanmodule.worddetail.view.activity.WordDetailActivity;
import com.baidu.wenku.newscanmodule.worddetail.view.fragment.WordDetailFragment;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Words found on the scan page open the word detail page, which looks the chosen word up, shows what it means and opens a document found for it. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailActivityTest {
    private final Map<String, String> queries = new ConcurrentHashMap<>();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            queries.put(path, URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            LocalServer.reply(exchange, path.contains("getbaikelemmacard")
                    ? "{\"data\":{\"abstract\":\"绿色植物利用光能制造有机物的过程\"}}"
                    : "{\"data\":{\"doc_list\":[{\"doc_id\":\"d1\",\"title\":\"光合作用教案\"}]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
    }

    @Test
    public void foundWordIsLookedUp() throws Exception {
        NewScanActivity scan = Robolectric.buildActivity(NewScanActivity.class).setup().get();
        EntBinList.EntBin word = new EntBinList.EntBin();
        word.entUuid = "k1";
        word.entName = "光合作用";
        // the scan matcher sets the matched text on every word it finds
        word.matchStr = "光合作用";
        word.itemChecked = true;
        ArrayList<EntBinList.EntBin> words = new ArrayList<>();
        words.add(word);
        scan.gotoWordDetailPage(words);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), intent.getComponent().getClassName());

        WordDetailActivity activity = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
        WordDetailFragment page = null;
        for (int i = 0; i < 500 && (page == null || !page.headerTextView.getText().toString().startsWith("绿色") || page.adapter.getItemCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            page = activity.presenter.fragments.isEmpty() ? null : (WordDetailFragment) activity.presenter.fragments.get(0);
        }
        assertTrue(queries.get("/naapi/book/getbaikelemmacard"), ("&" + queries.get("/naapi/book/getbaikelemmacard") + "&").contains("&kw=光合作用&"));
        assertEquals("绿色植物利用光能制造有机物的过程", page.headerTextView.getText().toString());

        // the document found for the word opens in the reader when its row is tapped
        int last = page.adapter.getItemCount() - 1;
        RecyclerView.ViewHolder row = page.adapter.onCreateViewHolder(page.recyclerView, page.adapter.getItemViewType(last));
        page.adapter.onBindViewHolder(row, last);
        row.itemView.performClick();
        // the reader keeps the time the document was opened
        for (int i = 0; i < 500 && ProgressStore.getInstance().queryProgress("d1", "") == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(ProgressStore.getInstance().queryProgress("d1", ""));
    }
}
