package com.baidu.wenku.onlineclass.search.presenter2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.wenku.onlineclass.search.model.bean.AnswerSearchSugBean;
import com.baidu.wenku.onlineclass.search.model.bean.SearchHistoryItem;
import com.baidu.wenku.onlineclass.search.model.history.SearchHistoryDao;
import com.baidu.wenku.onlineclass.search.presenter.SuggestionView;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The online class search page's history: kept, listed newest first, trimmed, deleted. */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestPresenterTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
    }

    private static void save(String keyword, long time) {
        SearchHistoryItem item = new SearchHistoryItem();
        item.mKeyword = keyword;
        item.mTime = time;
        SearchHistoryDao.getInstance().saveHistory(item);
    }

    private static List<String> history() throws InterruptedException {
        Object[] result = {null};
        CountDownLatch done = new CountDownLatch(1);
        SuggestionView view = new SuggestionView() {
            @Override
            public void setSuggestionData(String keyword, List<AnswerSearchSugBean.SugItem> data) {
            }

            @Override
            public void onHistoryDataReturn(List<String> data) {
                result[0] = data;
                done.countDown();
            }
        };
        new SearchSuggestPresenter(view).loadHistory();
        done.await(5, TimeUnit.SECONDS);
        @SuppressWarnings("unchecked")
        List<String> list = (List<String>) result[0];
        return list;
    }

    @Test
    public void listedNewestFirstOncePerKeywordThenDeleted() throws InterruptedException {
        save("algebra", 1000L);
        save("history", 2000L);
        save("algebra", 3000L);
        assertEquals(Arrays.asList("algebra", "history"), history());

        new SearchSuggestPresenter(null).deleteHistoryItem("algebra");
        assertEquals(Arrays.asList("history"), history());
    }

    @Test
    public void oldestDroppedPastTenKeywords() throws InterruptedException {
        for (int i = 1; i <= 11; i++) {
            save("word" + i, i * 1000L);
        }
        List<String> list = history();
        assertEquals(10, list.size());
        assertEquals("word11", list.get(0));
        assertEquals("word2", list.get(9));
    }
}
