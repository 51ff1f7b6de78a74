package com.baidu.wenku.mt.main.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.mt.main.dao.SearchHistoryDao;
import com.baidu.wenku.mt.main.entity.SearchHistoryEntity;
import com.baidu.wenku.mt.main.entity.SearchKeyWordEntity;
import com.baidu.wenku.mt.main.entity.SearchSugEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The search page's history: kept once per keyword, listed back, cleared, through SearchModel. */
@RunWith(RobolectricTestRunner.class)
public class SearchModelHistoryTest {

    private final List<List<SearchHistoryEntity>> returned = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Signed out, as the app starts: no user name, so the records go under "".
        FlowManager.init(new FlowConfig.Builder(context).build());
    }

    private SearchModel model() {
        return new SearchModel(new SearchModel.OnSearchResultListener() {
            @Override
            public void onSearchSugDataReturn(List<SearchSugEntity.SugItem> sugItems) {
            }

            @Override
            public void onHotWordsReturn(List<SearchKeyWordEntity> keyWords) {
            }

            @Override
            public void onSearchHistoryReturn(List<SearchHistoryEntity> items) {
                returned.add(items);
            }
        });
    }

    /** The model works off the main thread, as the search page's worker tasks call it. */
    private static void offMain(Runnable r) throws InterruptedException {
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    private List<SearchHistoryEntity> load(SearchModel model) throws InterruptedException {
        returned.clear();
        offMain(model::loadSearchHistory);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, returned.size());
        return returned.get(0);
    }

    @Test
    public void savedKeywordsListedOnceAndCleared() throws InterruptedException {
        SearchModel model = model();
        offMain(() -> {
            model.saveSearchHistory("calculus", "3");
            model.saveSearchHistory("optics", "1");
            model.saveSearchHistory("calculus", "3");
            model.saveSearchHistory("   ", "3");
        });
        List<SearchHistoryEntity> items = load(model);
        assertEquals(2, items.size());
        List<String> words = new ArrayList<>();
        for (SearchHistoryEntity e : items) {
            words.add(e.mKeyWord);
        }
        assertTrue(words.contains("calculus"));
        assertTrue(words.contains("optics"));

        offMain(model::clearSearchHistory);
        assertEquals(0, load(model).size());
    }

    @Test
    public void oldestDroppedPastThirtyKeywords() throws InterruptedException {
        SearchModel model = model();
        offMain(() -> {
            for (int i = 1; i <= 31; i++) {
                model.saveSearchHistory("word" + i, "3");
            }
        });
        assertEquals(30, load(model).size());
    }

    @Test
    public void savingOwnKeywordAgainLeavesOtherUsersRecord() {
        SearchHistoryDao dao = SearchHistoryDao.getInstance();
        for (String user : new String[]{"ann", "bob", "ann"}) {
            SearchHistoryEntity item = new SearchHistoryEntity();
            item.mKeyWord = "calculus";
            item.mKeyWordType = "3";
            item.mTime = "1";
            item.mUserName = user;
            dao.saveKeyword(item);
        }
        assertEquals(1, dao.countKeyword("calculus", "bob"));
        assertEquals(1, dao.countKeyword("calculus", "ann"));
    }
}
