package com.baidu.wenku.book.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A book's detail page reads the book's reading info and keeps its first chapter files for the
 * reader: each chapter is asked by its file number and saved as the server gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookChapterPreloadTest {

    @Test
    public void detailPageKeepsTheFirstChapters() throws Exception {
        List<String> chapters = new CopyOnWriteArrayList<>();
        LocalServer server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            if (path.endsWith("nabookpro/wknovel/wkbook")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"doc_id\":\"bk9\",\"title\":\"Tides\","
                        + "\"book_version\":\"1\",\"bdjson\":{\"free\":3,\"page\":3,\"jsonOrder\":\"1,2,3\","
                        + "\"freeInfo\":{\"free\":\"3\"},\"catalogs\":[{\"title\":\"One\",\"href\":\"1-0\"},"
                        + "{\"title\":\"Two\",\"href\":\"2-0\"},{\"title\":\"Three\",\"href\":\"3-0\"}]}}}");
            } else if (path.endsWith("nabook/chapterviewpro")) {
                String pn = query.replaceAll(".*[?&]?\\bpn=(\\d+).*", "$1");
                chapters.add(pn);
                LocalServer.reply(exchange, "{\"body\":[{\"c\":\"Chapter " + pn + " of the tides\",\"t\":\"word\"}]}");
            } else {
                LocalServer.reply(exchange, "{}");
            }
        }).asService();
        String bookUrl0 = ApiUrls.Urls.wkBookUrl;
        String chapterUrl0 = ApiUrls.Urls.chapterViewUrl;
        ApiUrls.Urls.wkBookUrl = server.url() + ApiUrls.Urls.wkBookPath;
        ApiUrls.Urls.chapterViewUrl = server.url() + ApiUrls.Urls.chapterViewPath;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                    .putExtra(BookDetailActivity.BOOK_DETAIL_EXTRA_DOC_ID, "bk9");
            Robolectric.buildActivity(BookDetailActivity.class, intent).setup();
            File folder = new File(ReaderSettings.getReaderDirByType("bdef"), "bk9_1");
            for (int i = 0; i < 500 && (new File(folder, "1.json").length() == 0 || new File(folder, "2.json").length() == 0); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(chapters.toString(), chapters.contains("1") && chapters.contains("2"));
            assertEquals("{\"body\":[{\"c\":\"Chapter 1 of the tides\",\"t\":\"word\"}]}",
                    new String(Files.readAllBytes(new File(folder, "1.json").toPath()), StandardCharsets.UTF_8));
        } finally {
            ApiUrls.Urls.wkBookUrl = bookUrl0;
            ApiUrls.Urls.chapterViewUrl = chapterUrl0;
            server.stop();
        }
    }
}
