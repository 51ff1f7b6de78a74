package com.baidu.bdreader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.student.R;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.List;

/** A book opened from its detail page, read on in the book reader as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookReaderJobsTest {

    private static int opened;
    /** each test reads its own book: a book read before reopens where its reader left it */
    private final String bookId = "bk8" + opened;
    private LocalServer server;
    private String bookUrl0;
    private String chapterUrl0;
    private ActivityController<BDReaderActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            if (path.endsWith("nabookpro/wknovel/wkbook")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"doc_id\":\"" + bookId + "\",\"title\":\"Tides\","
                        + "\"book_version\":\"1\",\"publish_type\":\"1\",\"bdjson\":{\"free\":3,\"page\":3,\"jsonOrder\":\"bodytext\","
                        + "\"freeInfo\":{\"free\":\"3\"},\"para_of_page\":[12,12,12],"
                        + "\"catalogs\":[{\"level\":1,\"title\":\"One\",\"href\":\"1-0\"},"
                        + "{\"level\":1,\"title\":\"Two\",\"href\":\"2-0\"},{\"level\":1,\"title\":\"Three\",\"href\":\"3-0\"}]}}}");
            } else if (path.endsWith("nabook/chapterviewpro")) {
                String pn = query.replaceAll(".*[?&]?\\bpn=(\\d+).*", "$1");
                StringBuilder body = new StringBuilder("{\"body\":[{\"c\":\"Chapter " + pn + " of the tides\",\"t\":\"word\"}");
                for (int i = 1; i < 12; i++) {
                    body.append(",{\"c\":\"The boats came home at dusk in chapter ").append(pn).append(", and the harbour lights")
                            .append(" were lit one by one along the wall, paragraph ").append(i).append(".\",\"t\":\"word\"}");
                }
                LocalServer.reply(exchange, body.append("]}").toString());
            } else {
                LocalServer.reply(exchange, "{}");
            }
        }).asService();
        bookUrl0 = ApiUrls.Urls.wkBookUrl;
        chapterUrl0 = ApiUrls.Urls.chapterViewUrl;
        ApiUrls.Urls.wkBookUrl = server.url() + ApiUrls.Urls.wkBookPath;
        ApiUrls.Urls.chapterViewUrl = server.url() + ApiUrls.Urls.chapterViewPath;
        // the loading icon turns without end: frames are drawn as the clock passes them
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
            // the reader's layout and downloads end in real time before the next book opens
            for (int i = 0; i < 100; i++) {
                idle(20);
                Thread.sleep(20);
            }
        }
        ApiUrls.Urls.wkBookUrl = bookUrl0;
        ApiUrls.Urls.chapterViewUrl = chapterUrl0;
        server.stop();
        ShadowChoreographer.setPaused(false);
    }

    /**
     * The first page shows the first chapter's text; a tap on the page's right side turns to the next page; the
     * catalogue lists the chapters, and a chapter chosen there opens at its page. One book is read through, as the
     * reader's layout is made anew for each book opened.
     */
    @Test
    public void readsOnFromTheFirstPage() throws Exception {
        BDReaderActivity reader = open();
        assertEquals(0, reader.mViewPager.getCurrentItem());
        assertTrue(shown(reader));
        WKBookmark shown = reader.layoutManager.getRenderEngine().getBookmark(reader.getBookUri(), 0, true);
        assertTrue(shown.getContent(), shown.getContent().startsWith("Chapter 1 of the tides"));

        WKBookmark first = reader.getBookMark(false);
        View page = reader.mViewPager;
        long down = SystemClock.uptimeMillis();
        float x = page.getWidth() * 5 / 6f;
        float y = page.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 500 && (reader.mViewPager.getCurrentItem() == 0 || !shown(reader)); i++) {
            idle(40);
        }
        assertEquals(1, reader.mViewPager.getCurrentItem());
        assertTrue(shown(reader));
        WKBookmark next = reader.getBookMark(false);
        assertEquals(0, next.mFileIndex);
        assertTrue(next.mParagraphIndex > first.mParagraphIndex);

        List<ContentChapter> catalogue = reader.updateCatalog();
        assertEquals(3, catalogue.size());
        assertEquals("Two", catalogue.get(1).mChapterName);
        reader.onCatalogPositionSelected(catalogue.get(1));
        for (int i = 0; i < 500 && !(reader.getBookMark(false) != null && reader.getBookMark(false).mFileIndex == 1
                && shown(reader)); i++) {
            idle(40);
        }
        assertEquals(1, reader.getBookMark(false).mFileIndex);
        assertEquals(reader.mViewPager.getCurrentItem(), reader.getBookmarkScreen(reader.getBookMark(false)));
        assertTrue(shown(reader));
    }

    /** The page the reader shows is drawn, and the loading layer is gone. */
    private static boolean shown(BDReaderActivity reader) {
        BDReaderRootView page = reader.mViewPager == null ? null : (BDReaderRootView) reader.mViewPager.getCurrentPage();
        return reader.layoutManager != null && page != null && page.getScreenIndex() == reader.mViewPager.getCurrentItem()
                && page.getReaderBodyView().hasRefresh() && !reader.isShowProgressBar();
    }

    private BDReaderActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's storage has room: the reader checks for 10 MB free before it opens
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100000, 50000, 50000);
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra(BookDetailActivity.BOOK_DETAIL_EXTRA_DOC_ID, bookId);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // the detail page drops a tap within 300 ms of the last one it took (an earlier test's, on the same clock)
        idle(1000 + 400 * opened++);
        detail.findViewById(R.id.book_detail_tv_read).performClick();
        // the reader first shows its loading layer, then the open book comes to it on top
        controller = Robolectric.buildActivity(BDReaderActivity.class, nextReaderIntent(app)).setup();
        controller.newIntent(nextReaderIntent(app));
        BDReaderActivity reader = controller.get();
        // the last chapter, which the detail page did not keep, is fetched as the layout reaches it: its answer
        // comes back before the test goes on
        // a busy machine lays out and downloads slower: the wait is in real time too
        for (int i = 0; i < 1000 && !(shown(reader) && reader.layoutManager.isFileAccessible(2)); i++) {
            idle(40);
            Thread.sleep(10);
        }
        idle(200);
        return reader;
    }

    private static Intent nextReaderIntent(Application app) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && BDReaderActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reader started");
    }

    private static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }
}
