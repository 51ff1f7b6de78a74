package com.baidu.bdreader.ui;

import static com.baidu.wenku.testing.Readers.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.student.R;
import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;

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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A book read on in the book reader past its chapters' ends to its last page, reopened where it was left, closed while a chapter downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookReaderTurnTest {

    private static int opened;
    /** each test reads its own book: a book read before reopens where its reader left it */
    private final String bookId = "bk9" + opened;
    /** the last chapter's answer waits for this; its request counts down lastAsked */
    private CountDownLatch lastAnswer = new CountDownLatch(0);
    private final CountDownLatch lastAsked = new CountDownLatch(1);
    /** the book's info the service answers, when not the whole "Tides" */
    private String info;
    private LocalServer server;
    private ActivityController<BDReaderActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            if (path.endsWith("nabookpro/wknovel/wkbook")) {
                LocalServer.reply(exchange, info != null ? info : Readers.tidesInfo(bookId));
            } else if (path.endsWith("nabook/chapterviewpro")) {
                String pn = query.replaceAll(".*[?&]?\\bpn=(\\d+).*", "$1");
                if ("3".equals(pn)) {
                    lastAsked.countDown();
                    try {
                        lastAnswer.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                LocalServer.reply(exchange, Readers.tidesChapter(pn));
            } else {
                LocalServer.reply(exchange, "{}");
            }
        }).asService();
        Readers.serveBooks(server);
    }

    @After
    public void tearDown() throws Exception {
        lastAnswer.countDown();
        close();
        Readers.stopServingBooks(server);
    }

    /**
     * Page after page, the reader goes on past each chapter's last page into the next chapter's first, up to the
     * last chapter's last page, where a tap turns no further.
     */
    @Test
    public void turnsOnToTheLastChapter() throws Exception {
        BDReaderActivity reader = open(true);
        int file = 0;
        for (int turn = 0; turn < 20; turn++) {
            int from = reader.mViewPager.getCurrentItem();
            tapRight(reader);
            for (int i = 0; i < 500 && (reader.mViewPager.getCurrentItem() == from || !Readers.bookPageShown(reader)); i++) {
                idle(40);
                Thread.sleep(5);
            }
            if (reader.mViewPager.getCurrentItem() == from) {
                break;
            }
            assertEquals(from + 1, reader.mViewPager.getCurrentItem());
            assertTrue(Readers.bookPageShown(reader));
            WKBookmark shown = reader.getBookMark(false);
            if (shown.mFileIndex != file) {
                // the page shown is the next chapter's first
                assertEquals(file + 1, shown.mFileIndex);
                assertEquals(0, shown.mParagraphIndex);
                file = shown.mFileIndex;
            }
        }
        assertEquals(2, file);
        assertTrue(Readers.bookPageShown(reader));
        // the page it stays on ends the last chapter's last paragraph
        assertEquals(2, reader.getEndBookMark().mFileIndex);
        assertEquals(11, reader.getEndBookMark().mParagraphIndex);
    }

    /** A book closed on its second page opens there again from its detail page. */
    @Test
    public void reopensWhereItWasLeft() throws Exception {
        BDReaderActivity reader = open(true);
        tapRight(reader);
        for (int i = 0; i < 1500 && (reader.mViewPager.getCurrentItem() == 0 || !Readers.bookPageShown(reader)); i++) {
            idle(40);
            Thread.sleep(10);
        }
        WKBookmark left = reader.getBookMark(false);
        assertTrue(left.mParagraphIndex > 0);
        close();
        reader = open(true);
        // the reader goes to the kept page once the book's page index is read; a busy machine reads it later
        for (int i = 0; i < 1500 && (reader.mViewPager.getCurrentItem() != 1 || !Readers.bookPageShown(reader)); i++) {
            idle(40);
            Thread.sleep(5);
        }
        WKBookmark again = reader.getBookMark(false);
        assertEquals(left.mFileIndex, again.mFileIndex);
        assertEquals(left.mParagraphIndex, again.mParagraphIndex);
        assertEquals(1, reader.mViewPager.getCurrentItem());
    }

    /** A chapter that starts past the free paragraphs of the last free page leaves that page in the book. */
    @Test
    public void lastFreePageAChapterStartsInIsRead() throws Exception {
        info = Readers.tidesInfo(bookId).replace("\"free\":3,", "\"free\":2,").replace("{\"free\":\"3\"}", "{\"free\":\"2-1\"}")
                .replace("\"2-0\"", "\"2-5\"");
        BDReaderActivity reader = open(false);
        assertTrue(Readers.bookPageShown(reader));
        assertTrue(reader.mWkBook.mFiles[reader.mWkBook.mFiles.length - 1].endsWith("/2.json"));
    }

    /** A chapter that answers after the reader closed is dropped: nothing is handed to the closed reader. */
    @Test
    public void chapterAnsweringAfterCloseIsDropped() throws Exception {
        lastAnswer = new CountDownLatch(1);
        open(false);
        assertTrue(lastAsked.await(30, TimeUnit.SECONDS));
        close();
        lastAnswer.countDown();
        for (int i = 0; i < 100; i++) {
            idle(20);
            Thread.sleep(20);
        }
    }

    private static void tapRight(BDReaderActivity reader) throws Exception {
        // the pager drops a tap too soon after the last one
        idle(400);
        View page = reader.mViewPager;
        long down = SystemClock.uptimeMillis();
        float x = page.getWidth() * 5 / 6f;
        float y = page.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Closes the reader; its layout and downloads end in real time before the next book opens. */
    private void close() throws Exception {
        if (controller == null) {
            return;
        }
        controller.get().finish();
        controller.pause().stop().destroy();
        controller = null;
        // the reader saves where it was left on the app's keep executor as it pauses: the book reopens once that
        // is written (a busy executor writes it later than any fixed wait)
        CountDownLatch saved = new CountDownLatch(1);
        TaskExecutor.executeTask(saved::countDown);
        for (int i = 0; i < 1500 && saved.getCount() > 0; i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertEquals(0, saved.getCount());
        for (int i = 0; i < 100; i++) {
            idle(20);
            Thread.sleep(20);
        }
    }

    private BDReaderActivity open(boolean whole) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra(BookDetailActivity.BOOK_DETAIL_EXTRA_DOC_ID, bookId);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // the detail page drops a tap within 300 ms of the last one it took (an earlier test's, on the same clock):
        // a user taps again
        idle(1000 + 400 * opened++);
        Intent loading = null;
        for (int tap = 0; tap < 5 && loading == null; tap++) {
            idle(400);
            detail.findViewById(R.id.book_detail_tv_read).performClick();
            loading = Readers.nextBookReader(app, 300);
        }
        // the reader first shows its loading layer, then the open book comes to it on top
        controller = Robolectric.buildActivity(BDReaderActivity.class, loading).setup();
        controller.newIntent(Readers.nextBookReader(app, 1000));
        BDReaderActivity reader = controller.get();
        // the last chapter, which the detail page did not keep, is fetched as the layout reaches it;
        // a busy machine lays out and downloads slower: the wait is in real time too
        for (int i = 0; i < 1000 && !(Readers.bookPageShown(reader) && (!whole || reader.layoutManager.isFileAccessible(2))); i++) {
            idle(40);
            Thread.sleep(10);
        }
        idle(200);
        return reader;
    }
}
