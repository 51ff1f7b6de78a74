package com.baidu.bdreader.ui;

import static com.baidu.wenku.testing.Readers.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.student.R;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Readers;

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
    private ActivityController<BDReaderActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            if (path.endsWith("nabookpro/wknovel/wkbook")) {
                LocalServer.reply(exchange, Readers.tidesInfo(bookId));
            } else if (path.endsWith("nabook/chapterviewpro")) {
                LocalServer.reply(exchange, Readers.tidesChapter(query.replaceAll(".*[?&]?\\bpn=(\\d+).*", "$1")));
            } else {
                LocalServer.reply(exchange, "{}");
            }
        }).asService();
        Readers.serveBooks(server);
    }

    @After
    public void tearDown() throws Exception {
        Readers.closeBook(controller);
        Readers.stopServingBooks(server);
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
        assertTrue(Readers.bookPageShown(reader));
        WKBookmark shown = reader.layoutManager.getRenderEngine().getBookmark(reader.getBookUri(), 0, true);
        assertTrue(shown.getContent(), shown.getContent().startsWith("Chapter 1 of the tides"));

        WKBookmark first = reader.getBookMark(false);
        View page = reader.mViewPager;
        long down = SystemClock.uptimeMillis();
        float x = page.getWidth() * 5 / 6f;
        float y = page.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 1500 && (reader.mViewPager.getCurrentItem() == 0 || !Readers.bookPageShown(reader)); i++) {
            idle(40);
            Thread.sleep(10);
        }
        assertEquals(1, reader.mViewPager.getCurrentItem());
        assertTrue(Readers.bookPageShown(reader));
        WKBookmark next = reader.getBookMark(false);
        assertEquals(0, next.mFileIndex);
        assertTrue(next.mParagraphIndex > first.mParagraphIndex);

        List<ContentChapter> catalogue = reader.updateCatalog();
        assertEquals(3, catalogue.size());
        assertEquals("Two", catalogue.get(1).mChapterName);
        reader.onCatalogPositionSelected(catalogue.get(1));
        for (int i = 0; i < 1500 && !(reader.getBookMark(false) != null && reader.getBookMark(false).mFileIndex == 1
                && Readers.bookPageShown(reader)); i++) {
            idle(40);
            Thread.sleep(10);
        }
        assertEquals(1, reader.getBookMark(false).mFileIndex);
        assertEquals(reader.mViewPager.getCurrentItem(), reader.getBookmarkScreen(reader.getBookMark(false)));
        assertTrue(Readers.bookPageShown(reader));
    }

    /**
     * A larger size picked on the menu's font bar lays the book out in larger text, so fewer paragraphs fit on the
     * first page, and the book reopens in that size.
     */
    @Test
    public void fontSizeChangesAndStays() throws Exception {
        BDReaderActivity reader = open();
        int second = reader.layoutManager.getBookmarkForScreen(1, false).mParagraphIndex;
        View decor = reader.getWindow().getDecorView();
        Readers.tap(reader, decor.getWidth() / 2, decor.getHeight() / 2);
        decor.findViewById(R.id.ll_bdreader_menu_more).performClick();
        idle(800);
        decor.findViewById(R.id.iv_bdreader_setting_font).performClick();
        idle(800);
        // the thumb is dragged from the first of the eight sizes to the sixth
        View bar = decor.findViewById(R.id.fsb_menu_setting);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float y = at[1] + bar.getHeight() / 2f;
        Readers.stroke(reader, at[0] + bar.getPaddingLeft(), y, at[0] + bar.getWidth() * 0.72f, y);
        for (int i = 0; i < 500 && !(Readers.bookPageShown(reader)
                && reader.layoutManager.getBookmarkForScreen(1, false).mParagraphIndex < second); i++) {
            idle(40);
            Thread.sleep(10);
        }
        int larger = reader.layoutManager.getBookmarkForScreen(1, false).mParagraphIndex;
        assertTrue(larger < second);

        Readers.closeBook(controller);
        reader = open();
        assertEquals(larger, reader.layoutManager.getBookmarkForScreen(1, false).mParagraphIndex);
    }

    private BDReaderActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra(BookDetailActivity.BOOK_DETAIL_EXTRA_DOC_ID, bookId);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // the detail page drops a tap within 300 ms of the last one it took (an earlier test's, on the same clock)
        idle(1000 + 400 * opened++);
        detail.findViewById(R.id.book_detail_tv_read).performClick();
        // the reader first shows its loading layer, then the open book comes to it on top
        Intent loading = Readers.nextBookReader(app, 1000);
        assertNotNull("no reader started", loading);
        controller = Robolectric.buildActivity(BDReaderActivity.class, loading).setup();
        Intent open = Readers.nextBookReader(app, 1000);
        assertNotNull("no reader started", open);
        controller.newIntent(open);
        BDReaderActivity reader = controller.get();
        // the last chapter, which the detail page did not keep, is fetched as the layout reaches it: its answer
        // comes back before the test goes on
        // a busy machine lays out and downloads slower: the wait is in real time too
        for (int i = 0; i < 1000 && !(Readers.bookPageShown(reader) && reader.layoutManager.isFileAccessible(2)); i++) {
            idle(40);
            Thread.sleep(10);
        }
        idle(200);
        return reader;
    }
}
