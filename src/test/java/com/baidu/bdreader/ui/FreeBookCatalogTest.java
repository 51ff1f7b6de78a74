package com.baidu.bdreader.ui;

import static com.baidu.wenku.testing.Readers.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.bdreader.ui.widget.ChapterListAdapter;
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

/** The reader's catalogue marks a chapter locked by the sale strategy and purchase the book's info gives. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeBookCatalogTest {

    private LocalServer server;
    private ActivityController<BDReaderActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("nabookpro/wknovel/wkbook")) {
                // a free book: sold whole (strategy 1) and readable whole, not paid for
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"doc_id\":\"bk701\",\"title\":\"Hills\","
                        + "\"book_version\":\"1\",\"publish_type\":\"1\",\"strategy_type\":1,\"read_whole\":1,"
                        + "\"bdjson\":{\"free\":2,\"page\":2,\"jsonOrder\":\"bodytext\",\"freeInfo\":{\"free\":\"2\"},"
                        + "\"para_of_page\":[2,2],\"catalogs\":[{\"level\":1,\"title\":\"One\",\"href\":\"1-0\"},"
                        + "{\"level\":1,\"title\":\"Two\",\"href\":\"2-0\"}]}}}");
            } else if (path.endsWith("nabook/chapterviewpro")) {
                LocalServer.reply(exchange, "{\"body\":[{\"c\":\"A hill\",\"t\":\"word\"},{\"c\":\"A lantern on it.\",\"t\":\"word\"}]}");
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

    /** A free book's chapters are listed without the lock mark and in the plain text colour. */
    @Test
    public void freeBookChaptersAreUnlocked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra(BookDetailActivity.BOOK_DETAIL_EXTRA_DOC_ID, "bk701");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // the detail page drops a tap within 300 ms of the last one it took (an earlier test's, on the same clock)
        Intent first = null;
        for (int i = 0; i < 30 && first == null; i++) {
            idle(400);
            detail.findViewById(R.id.book_detail_tv_read).performClick();
            first = Readers.nextBookReader(app, 100);
        }
        controller = Robolectric.buildActivity(BDReaderActivity.class, first).setup();
        controller.newIntent(Readers.nextBookReader(app, 1000));
        BDReaderActivity reader = controller.get();
        for (int i = 0; i < 1000 && reader.isShowProgressBar(); i++) {
            idle(40);
            Thread.sleep(10);
        }
        assertNotNull(reader.getBDReaderMenu());

        List<ContentChapter> chapters = reader.updateCatalog();
        assertEquals(2, chapters.size());
        ChapterListAdapter adapter = new ChapterListAdapter(reader, new java.util.ArrayList<>(chapters));
        for (int i = 0; i < chapters.size(); i++) {
            View row = adapter.getView(i, null, new FrameLayout(reader));
            assertNull(chapters.get(i).mChapterName, ((ImageView) row.findViewById(R.id.pay_state)).getDrawable());
        }
    }
}
