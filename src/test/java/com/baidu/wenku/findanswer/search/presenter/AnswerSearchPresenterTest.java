package com.baidu.wenku.findanswer.search.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.findanswer.base.data.search.model.AnswerQuery;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.search.callback.AnswerSearchView;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.List;

/** Searching answers by keyword: the first page of results reaches the search view. */
@RunWith(RobolectricTestRunner.class)
public class AnswerSearchPresenterTest {
    private LocalServer server;
    private String form;
    private List<AnswerSearchItemEntity> results;
    private boolean searched;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            form = URLDecoder.decode(LocalServer.body(exchange), "UTF-8");
            LocalServer.reply(exchange, "{\"data\":{\"total\":2,\"answers\":[{\"answer_id\":\"a1\",\"title\":\"Maths 7A\"},"
                    + "{\"answer_id\":\"a2\",\"title\":\"Maths 7B\"}]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void keywordSearchShowsTheFirstPage() throws Exception {
        AnswerSearchPresenter presenter = new AnswerSearchPresenter(new AnswerSearchView() {
            @Override
            public void loadMore(List<AnswerSearchItemEntity> list) {
            }

            @Override
            public void searchStart(List<AnswerSearchItemEntity> list, AnswerTopCardEntity card) {
                searched = true;
                results = list;
                assertNull(card);
            }

            @Override
            public void onNoMoreData() {
            }

            @Override
            public void addAnswerToMyList(boolean isClipBoard, AnswerSearchItemEntity answerEntity) {
            }

            @Override
            public void showNoNetView(boolean isFinishApp) {
            }
        });
        presenter.search(new AnswerQuery.Builder().setKeyword("maths").build());
        for (int i = 0; i < 500 && !searched; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(form.contains("query=maths"));
        assertTrue(form.contains("pn=0"));
        assertEquals(2, results.size());
        assertEquals("a1", results.get(0).answerId);
        assertEquals("Maths 7B", results.get(1).title);
    }
}
