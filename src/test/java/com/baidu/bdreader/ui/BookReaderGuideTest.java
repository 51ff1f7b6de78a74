package com.baidu.bdreader.ui;

import static com.baidu.wenku.testing.Readers.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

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

/** The book reader's new-user guide, on a book opened from its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookReaderGuideTest {
    private LocalServer server;
    private ActivityController<BDReaderActivity> controller;

    @After
    public void tearDown() throws Exception {
        Readers.closeBook(controller);
        Readers.stopServingBooks(server);
    }

    /** The guide covers the page on the first open; tapped away, it doesn't come back when the book opens again. */
    @Test
    public void guideShowsOnTheFirstOpenOnly() throws Exception {
        server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            if (path.endsWith("nabookpro/wknovel/wkbook")) {
                LocalServer.reply(exchange, Readers.tidesInfo("bk80"));
            } else if (path.endsWith("nabook/chapterviewpro")) {
                LocalServer.reply(exchange, Readers.tidesChapter(query.replaceAll(".*[?&]?\\bpn=(\\d+).*", "$1")));
            } else {
                LocalServer.reply(exchange, "{}");
            }
        }).asService();
        Readers.serveBooks(server);

        BDReaderActivity reader = open(0);
        // the guide comes a moment after the loading layer goes, and is tapped once it is laid out on the page
        for (int i = 0; i < 1000 && !(guideShown(reader) && reader.readerOverlayView.guideView.getHeight() > 0); i++) {
            idle(40);
            Thread.sleep(10);
        }
        assertTrue("no guide on the first open", guideShown(reader));
        View decor = reader.getWindow().getDecorView();
        Readers.tap(reader, decor.getWidth() / 2, decor.getHeight() / 2);
        assertFalse("the guide stays after a tap", guideShown(reader));

        Readers.closeBook(controller);
        controller = null;
        reader = open(1);
        for (int i = 0; i < 1000 && !Readers.bookPageShown(reader); i++) {
            idle(40);
            Thread.sleep(10);
        }
        assertTrue(Readers.bookPageShown(reader));
        // longer than the guide's delay after the loading layer went
        idle(2000);
        assertFalse("the guide shows again", guideShown(reader));
    }

    private static boolean guideShown(BDReaderActivity reader) {
        return reader.readerOverlayView != null && reader.readerOverlayView.guideView != null
                && reader.readerOverlayView.guideView.getParent() == reader.readerContainer
                && reader.readerOverlayView.guideView.isShown();
    }

    private BDReaderActivity open(int opened) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra(BookDetailActivity.BOOK_DETAIL_EXTRA_DOC_ID, "bk80");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // the detail page drops a tap within 300 ms of the last one it took: a user taps again
        idle(1000 + 400 * opened);
        Intent loading = null;
        for (int tap = 0; tap < 5 && loading == null; tap++) {
            idle(400);
            detail.findViewById(R.id.book_detail_tv_read).performClick();
            loading = Readers.nextBookReader(app, 300);
        }
        assertNotNull("no reader started", loading);
        // the reader first shows its loading layer, then the open book comes to it on top
        controller = Robolectric.buildActivity(BDReaderActivity.class, loading).setup();
        controller.newIntent(Readers.nextBookReader(app, 1000));
        return controller.get();
    }
}
