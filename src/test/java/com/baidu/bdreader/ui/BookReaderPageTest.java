package com.baidu.bdreader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdreader.controller.ReaderController;
import com.baidu.student.R;
import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Readers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** A book opened from its detail page comes to the reader, which pages its chapter files and stays open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookReaderPageTest {

    @Test
    public void bookOpensAtItsFirstChapter() throws Exception {
        LocalServer server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            if (path.endsWith("nabookpro/wknovel/wkbook")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"doc_id\":\"bk7\",\"title\":\"Tides\","
                        + "\"book_version\":\"1\",\"publish_type\":\"1\",\"bdjson\":{\"free\":2,\"page\":2,\"jsonOrder\":\"1,2\","
                        + "\"freeInfo\":{\"free\":\"2\"},\"para_of_page\":[2,2],"
                        + "\"catalogs\":[{\"level\":1,\"title\":\"One\",\"href\":\"1-0\"},"
                        + "{\"level\":1,\"title\":\"Two\",\"href\":\"2-0\"}]}}}");
            } else if (path.endsWith("nabook/chapterviewpro")) {
                String pn = query.replaceAll(".*[?&]?\\bpn=(\\d+).*", "$1");
                LocalServer.reply(exchange, "{\"body\":[{\"c\":\"Chapter " + pn + " of the tides\",\"t\":\"word\"},"
                        + "{\"c\":\"The boats came home at dusk in chapter " + pn + ".\",\"t\":\"word\"}]}");
            } else {
                LocalServer.reply(exchange, "{}");
            }
        }).asService();
        Readers.serveBooks(server);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(app, BookDetailActivity.class)
                    .putExtra(BookDetailActivity.BOOK_DETAIL_EXTRA_DOC_ID, "bk7");
            BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            detail.findViewById(R.id.book_detail_tv_read).performClick();
            // the reader first shows its loading layer, then the open book comes to it on top
            Intent blank = Readers.nextBookReader(app, 1000);
            assertNotNull(blank);
            ActivityController<BDReaderActivity> controller = Robolectric.buildActivity(BDReaderActivity.class, blank).setup();
            Intent open = Readers.nextBookReader(app, 1000);
            assertNotNull(open);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
                    app.getPackageManager().getActivityInfo(open.getComponent(), 0).launchMode);
            controller.newIntent(open);
            // the loading reader takes the book and lays it out, and stays open
            BDReaderActivity reader = controller.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // the layout manager is made in the background: a busy machine takes longer in real time
            for (int i = 0; i < 1000 && reader.layoutManager == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertFalse(reader.isFinishing());
            assertNotNull(reader.layoutManager);
            assertEquals("Tides", ReaderController.getInstance().getBookEntity().pmBookName);
            // the chapter files are read and paged: the first screen starts at the first chapter
            WKBookmark first = null;
            for (int i = 0; i < 1000 && first == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
                first = reader.layoutManager.getBookmarkForScreen(0, false);
            }
            assertNotNull(first);
            assertEquals(0, first.mFileIndex);
        } finally {
            Readers.stopServingBooks(server);
        }
    }
}
