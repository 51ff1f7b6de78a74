package com.baidu.wenku.findanswer.detail.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.search.adapter.SearchCatalogAdapter;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A catalogue entry of a search result opens the answer detail, which shows the answer's pages from the service. */
@RunWith(RobolectricTestRunner.class)
public class FindAnswerDetailActivityTest {
    private LocalServer server;
    private final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            String uri = exchange.getRequestURI().toString();
            synchronized (asked) {
                asked.add(uri);
            }
            if (uri.contains("bgk/answer/view")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"answer_urls\":[\"http://127.0.0.1:1/p1.png\",\"http://127.0.0.1:1/p2.png\"]}}");
            } else {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"answer_id\":\"b1\",\"answer_name\":\"Maths 7\",\"pages\":\"2\"}}");
            }
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void catalogueEntryOpensTheAnswerPages() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AnswerTopCardEntity topCard = new AnswerTopCardEntity();
        topCard.id = "b1";
        topCard.title = "Maths 7";
        AnswerTopCardEntity.DirItem dir = new AnswerTopCardEntity.DirItem();
        dir.dirName = "Unit 1";
        dir.dirPage = 1;
        topCard.dir = Collections.singletonList(dir);
        RecyclerView.Adapter adapter = new SearchCatalogAdapter(host, topCard, SearchCatalogAdapter.FIND_ANSWER_PAGE);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.tv_catalog).performClick();

        ActivityController<FindAnswerDetailActivity> controller = Robolectric.buildActivity(FindAnswerDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        FindAnswerDetailActivity activity = controller.get();
        for (int i = 0; i < 500 && activity.photoPages.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, activity.photoPages.size());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Maths 7", activity.titleView.getText().toString());
        assertEquals("2/2", activity.seekBarPageNumView.getText().toString());
        synchronized (asked) {
            assertTrue(asked.toString(), asked.get(asked.size() - 1).contains("answer_id=b1"));
        }
        controller.destroy();
    }
}
