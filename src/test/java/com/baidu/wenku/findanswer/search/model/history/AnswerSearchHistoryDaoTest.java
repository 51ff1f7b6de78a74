package com.baidu.wenku.findanswer.search.model.history;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.wenku.findanswer.search.model.bean.AnswerSearchHistoryBean;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The answer search history kept in its table through DBFlow, as the search page keeps it. */
@RunWith(RobolectricTestRunner.class)
public class AnswerSearchHistoryDaoTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
    }

    private static AnswerSearchHistoryBean entry(String keyword, long time) {
        AnswerSearchHistoryBean bean = new AnswerSearchHistoryBean();
        bean.mKeyword = keyword;
        bean.mTime = time;
        return bean;
    }

    @Test
    public void keptListedNewestFirstAndSearchedAgainOnce() {
        AnswerSearchHistoryDao dao = AnswerSearchHistoryDao.getInstance();
        dao.saveHistory(entry("math", 1000L));
        dao.saveHistory(entry("physics", 2000L));
        dao.saveHistory(entry("math", 3000L));

        List<AnswerSearchHistoryBean> all = dao.getAllHistory();
        assertEquals(2, all.size());
        assertEquals("math", all.get(0).mKeyword);
        assertEquals(3000L, all.get(0).mTime);
        assertEquals("physics", all.get(1).mKeyword);
        assertEquals(1, dao.countByKeyword("math"));
    }

    @Test
    public void oldestDroppedPastTenEntries() {
        AnswerSearchHistoryDao dao = AnswerSearchHistoryDao.getInstance();
        for (int i = 1; i <= 11; i++) {
            dao.saveHistory(entry("word" + i, i * 1000L));
        }
        List<AnswerSearchHistoryBean> all = dao.getAllHistory();
        assertEquals(10, all.size());
        assertEquals(0, dao.countByKeyword("word1"));
        assertEquals("word11", all.get(0).mKeyword);
    }
}
