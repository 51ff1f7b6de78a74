package com.baidu.bdreader.ui;

import static com.baidu.wenku.testing.Readers.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.baidu.bdreader.ui.widget.BDReaderFooterView;
import com.baidu.student.R;
import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Readers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The book reader's footer, on a book opened from its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookReaderFooterTest {
    private LocalServer server;
    private ActivityController<BDReaderActivity> controller;

    @After
    public void tearDown() throws Exception {
        Readers.closeBook(controller);
        Readers.stopServingBooks(server);
    }

    /** The first page's footer shows the reading time left for the pages after it. */
    @Test
    public void firstPageShowsTheTimeLeft() throws Exception {
        server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            if (path.endsWith("nabookpro/wknovel/wkbook")) {
                LocalServer.reply(exchange, Readers.tidesInfo("bk70"));
            } else if (path.endsWith("nabook/chapterviewpro")) {
                LocalServer.reply(exchange, Readers.tidesChapter(query.replaceAll(".*[?&]?\\bpn=(\\d+).*", "$1")));
            } else {
                LocalServer.reply(exchange, "{}");
            }
        }).asService();
        Readers.serveBooks(server);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra(BookDetailActivity.BOOK_DETAIL_EXTRA_DOC_ID, "bk70");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        idle(1000);
        detail.findViewById(R.id.book_detail_tv_read).performClick();
        // the reader first shows its loading layer, then the open book comes to it on top
        controller = Robolectric.buildActivity(BDReaderActivity.class, Readers.nextBookReader(app, 1000)).setup();
        Intent open = Readers.nextBookReader(app, 1000);
        assertNotNull("no reader started", open);
        controller.newIntent(open);
        BDReaderActivity reader = controller.get();
        // the layout counts the screens before it places the first page among them; the footer counts the time left
        // once it has (and again as the chapters after the first are laid out)
        for (int i = 0; i < 1000 && !(Readers.bookPageShown(reader) && BDReaderActivity.mFullScreenCount > 1
                && timeLeft(reader).equals(footer(reader).reminderText.getText().toString())); i++) {
            idle(40);
            Thread.sleep(10);
        }

        BDReaderFooterView footer = footer(reader);
        assertTrue(footer.reminderText.isShown());
        assertEquals(timeLeft(reader), footer.reminderText.getText().toString());
    }

    private static BDReaderFooterView footer(BDReaderActivity reader) {
        return ((BDReaderRootView) reader.mViewPager.getCurrentPage()).footerView;
    }

    /** Four minutes for each page after the first. */
    private static String timeLeft(BDReaderActivity reader) {
        return reader.getString(R.string.bdreader_reminder_time, 4 * (BDReaderActivity.mFullScreenCount - 1));
    }
}
