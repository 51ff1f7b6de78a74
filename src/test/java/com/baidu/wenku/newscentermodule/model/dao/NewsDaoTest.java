package com.baidu.wenku.newscentermodule.model.dao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.newscentermodule.model.entity.NewsEntity;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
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

/** The news centre's messages kept per user, with broadcasts shared, through NewsDao. */
@RunWith(RobolectricTestRunner.class)
public class NewsDaoTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Signed out, as the app starts: the unread count is the one kept under uid "0".
        FlowManager.init(new FlowConfig.Builder(context).build());
    }

    private static NewsEntity news(String id, long sendTime, long endTime, boolean broadcast) {
        NewsEntity e = new NewsEntity();
        e.id = id;
        e.msgId = "m" + id;
        e.msgTitle = "title " + id;
        e.sendTime = sendTime;
        e.endTime = endTime;
        e.isBroadcast = broadcast;
        return e;
    }

    @Test
    public void savedListedNewestFirstCountedAndMarkedRead() {
        NewsDao dao = NewsDao.getInstance();
        List<NewsEntity> fromServer = Arrays.asList(news("1", 100, 1000, false), news("2", 200, 1000, false),
                news("3", 300, 400, false), news("4", 150, 1000, true));
        // As the model stores them: broadcasts under "0", then the user's own copy.
        dao.saveNews(fromServer, "0");
        dao.saveNews(fromServer, "u1");
        // The server sends message 2 again: still one row.
        dao.saveNews(Arrays.asList(news("2", 200, 1000, false)), "u1");

        assertEquals(4, dao.countUnread("u1"));
        assertEquals(1, dao.countUnread("0"));

        List<NewsEntity> page = dao.queryNews(500, 20, 0, "u1");
        assertEquals(2, page.size());
        assertEquals("2", page.get(0).id);
        assertEquals("1", page.get(1).id);

        assertEquals(1, dao.markRead("2"));
        assertEquals(3, dao.countUnread("u1"));

        assertEquals(1, dao.deleteExpired(500));
        assertEquals(2, dao.countUnread("u1"));
    }

    /** The user centre's red point: status 1 while a message is unread, 0 once all are read. */
    @Test
    public void unreadStatusLightsTheRedPoint() throws InterruptedException {
        NewsDao.getInstance().saveNews(Arrays.asList(news("9", 100, Long.MAX_VALUE, true)), "0");
        assertEquals(1, unreadStatus());
        NewsDao.getInstance().markRead("9");
        assertEquals(0, unreadStatus());
    }

    /** The status the red point gets; it arrives on the UI thread, since the user centre shows or hides a view with it. */
    private static int unreadStatus() throws InterruptedException {
        int[] status = {-1};
        CountDownLatch done = new CountDownLatch(1);
        NewsListModel.queryUnreadStatus(false, new ParamsBaseListener() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                status[0] = Looper.myLooper() == Looper.getMainLooper() ? statusCode : -2;
                done.countDown();
            }

            @Override
            public void onError(int statusCode, Object data) {
                done.countDown();
            }
        });
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            done.await(25, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return status[0];
    }
}
