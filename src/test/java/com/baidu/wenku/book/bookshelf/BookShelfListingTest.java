package com.baidu.wenku.book.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.wenku.book.BookDataManager;
import com.baidu.wenku.book.bookshelf.loader.BookshelfManager;
import com.baidu.wenku.book.bookshelf.view.activity.BookShelfActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

/** Books added to the shelf as the book detail page adds them, then listed by the shelf screen. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfListingTest {
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
        BookDataManager.instance = null;
        BookshelfManager.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    private static BookEntity book(String id, String name, String version) {
        BookEntity entity = new BookEntity();
        entity.pmBookId = id;
        entity.pmBookName = name;
        entity.pmNewestVersion = version;
        return entity;
    }

    private static void save(BookEntity entity) throws Exception {
        CountDownLatch saved = new CountDownLatch(1);
        boolean[] ok = new boolean[1];
        BookDataManager.getInstance().saveBookInfo(entity, success -> {
            ok[0] = success;
            saved.countDown();
        });
        long end = System.currentTimeMillis() + 5000;
        while (saved.getCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            saved.await(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(ok[0]);
    }

    @Test
    public void savedBooksListedWithTheirUpdateBadge() throws Exception {
        save(book("bk001", "First", "1"));
        // the content server's update check gives the books' version 1: this one's is older
        save(book("bk002", "Second", "0"));

        ActivityController<BookShelfActivity> controller = Robolectric.buildActivity(BookShelfActivity.class).setup();
        try {
            BookShelfActivity activity = controller.get();
            long end = System.currentTimeMillis() + 5000;
            while (activity.adapter.getItemCount() == 0 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            List<YueDuBookInfoBean> books = activity.adapter.books;
            assertEquals(2, books.size());
            YueDuBookInfoBean second = "bk002".equals(books.get(0).mDocId) ? books.get(0) : books.get(1);
            YueDuBookInfoBean first = second == books.get(0) ? books.get(1) : books.get(0);
            assertEquals("Second", second.mBookName);
            assertTrue(second.hasNewVersion);
            assertEquals("First", first.mBookName);
            assertFalse(first.hasNewVersion);
        } finally {
            controller.destroy();
            BookshelfManager.getInstance().bookshelfData = null;
        }
    }

    @Test
    public void shelfBeansComeOnePageAtATime() throws Exception {
        save(book("bk004", "Fourth", "1"));
        save(book("bk005", "Fifth", "1"));
        assertEquals(1, BookDataManager.getInstance().getShelfBeans(1, 1).size());
    }

    @Test
    public void savedBookListedWhenTheUpdateCheckAnswersNoData() throws Exception {
        save(book("bk003", "Third", "1"));
        LocalServer noData = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":0}}")).asService();
        ActivityController<BookShelfActivity> controller = Robolectric.buildActivity(BookShelfActivity.class).setup();
        try {
            BookShelfActivity activity = controller.get();
            long end = System.currentTimeMillis() + 3000;
            while (activity.adapter.getItemCount() == 0 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue(activity.adapter.books.stream().anyMatch(b -> "bk003".equals(b.mDocId)));
        } finally {
            controller.destroy();
            noData.stop();
        }
    }
}
