package com.baidu.wenku.book.recentread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.wenku.book.BookDataManager;
import com.baidu.wenku.book.bookshelf.loader.BookshelfManager;
import com.baidu.wenku.book.recentread.view.activity.RecentReadActivity;
import com.baidu.wenku.book.recentread.view.presenter.RecentReadPresenter;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Books read in the reader list newest first on the recent-read screen, which follows each new read until closed. */
@RunWith(RobolectricTestRunner.class)
public class RecentReadActivityTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
        BookDataManager.instance = null;
        BookshelfManager.instance = null;
    }

    private static void read(String id, String name) throws Exception {
        BookEntity entity = new BookEntity();
        entity.pmBookId = id;
        entity.pmBookName = name;
        entity.pmBookReadPercentage = "12.5";
        CountDownLatch done = new CountDownLatch(1);
        BookDataManager.getInstance().updateReadProgress(entity, new BookDataManager.ProgressCallback() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onFailure() {
                done.countDown();
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            done.await(10, TimeUnit.MILLISECONDS);
        }
        Thread.sleep(5);
    }

    private static void waitFor(RecentReadActivity activity, int count, String firstId) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !(activity.adapter.getItemCount() == count
                && firstId.equals(activity.adapter.dataList.get(0).mDocId))) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void readBooksListedNewestFirstWhileTheScreenIsOpen() throws Exception {
        read("book1", "First");
        ActivityController<RecentReadActivity> controller = Robolectric.buildActivity(RecentReadActivity.class).setup();
        RecentReadActivity activity = controller.get();
        waitFor(activity, 1, "book1");
        assertEquals("First", activity.adapter.dataList.get(0).mBookName);

        read("book2", "Second");
        waitFor(activity, 2, "book2");
        assertEquals("book2", activity.adapter.dataList.get(0).mDocId);
        assertEquals("book1", activity.adapter.dataList.get(1).mDocId);

        controller.destroy();
        int[] fetched = {0};
        activity.presenter = new RecentReadPresenter(null) {
            @Override
            public void fetchRecentRead(int i) {
                fetched[0]++;
            }
        };
        EventDispatcher.getInstance().sendEvent(new Event(66, null));
        assertEquals("a closed screen no longer reloads", 0, fetched[0]);
        assertTrue(activity.isDestroyed());
    }
}
