package com.baidu.wenku.bdreader.base.model.loader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pages whose download fails, or whose one retry fails, are given up, so a later load asks for them again.
 */
@RunWith(RobolectricTestRunner.class)
public class BdefPageLoaderTest {

    @Test
    public void failedPageDownloadReleasesThePages() throws Exception {
        assertTrue(pagesReleasedWhenPagesAnswer(500, ""));
    }

    @Test
    public void failedRetryReleasesThePages() throws Exception {
        // an answer that is no page array is fetched once more, and fails again
        assertTrue(pagesReleasedWhenPagesAnswer(200, "not pages"));
    }

    private static boolean pagesReleasedWhenPagesAnswer(int status, String pages) throws Exception {
        LocalServer[] server = new LocalServer[1];
        server[0] = LocalServer.start(exchange -> {
            if (exchange.getRequestURI().getPath().contains("downloadretype")) {
                LocalServer.reply(exchange, "{\"data\":{\"json\":[\"" + server[0].url() + "bdef/1\"]}}");
            } else if (status == 200) {
                LocalServer.reply(exchange, pages);
            } else {
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        String url0 = ApiUrls2.downloadRetypeUrl;
        ApiUrls2.downloadRetypeUrl = server[0].url() + "bgk/doc/downloadretype?";
        try {
            WenkuBook book = new WenkuBook();
            book.mWkId = "doc1";
            BdefPageLoader loader = new BdefPageLoader(book);
            loader.loadPages(0, 1, false, null, 0, 1, 3, false);
            for (int i = 0; i < 500 && !loader.trashPages.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return loader.trashPages.isEmpty();
        } finally {
            ApiUrls2.downloadRetypeUrl = url0;
            server[0].stop();
        }
    }
}
