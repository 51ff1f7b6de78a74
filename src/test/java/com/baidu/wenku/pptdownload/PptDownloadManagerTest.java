package com.baidu.wenku.pptdownload;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Two PPT documents downloaded at once each keep their own document info. */
@RunWith(RobolectricTestRunner.class)
public class PptDownloadManagerTest {
    private final String allInfoUrl0 = ApiUrls.Urls.allInfoUrl;
    private final String pptPageUrl0 = ApiUrls2.pptPageUrl;
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.allInfoUrl = allInfoUrl0;
        ApiUrls2.pptPageUrl = pptPageUrl0;
    }

    @Test
    public void theFirstDocumentsInfoFileHoldsItsOwnInfo() throws Exception {
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
        CountDownLatch firstPageAsked = new CountDownLatch(1);
        server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String doc = query.replaceAll(".*doc_id=(ppt[AB]).*", "$1");
            if (path.endsWith("/allinfo")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"doc_id\":\"" + doc + "\",\"page\":1}}");
            } else if (path.endsWith("/pptpage")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"png\":[{\"pageIndex\":1,"
                        + "\"pageLoadUrl\":\"" + server.url() + "page/" + doc + "\"}]}}");
            } else {
                // the first document's only page comes after the second document has been downloaded
                if (path.endsWith("pptA")) {
                    firstPageAsked.countDown();
                    waitFor(infoFile("pptB"));
                }
                LocalServer.reply(exchange, "page");
            }
        });
        ApiUrls.Urls.allInfoUrl = server.url() + "allinfo?";
        ApiUrls2.pptPageUrl = server.url() + "pptpage?";

        PptDownloadManager.getInstance().startDownloadTask(book("pptA"));
        assertTrue(firstPageAsked.await(10, TimeUnit.SECONDS));
        PptDownloadManager.getInstance().startDownloadTask(book("pptB"));
        // the pages' answers come on the main thread
        for (int i = 0; i < 300 && !infoFile("pptA").exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.sleep(200);

        String info = new String(Files.readAllBytes(infoFile("pptA").toPath()), StandardCharsets.UTF_8);
        assertTrue(info, info.contains("pptA"));
    }

    private static WenkuBook book(String docId) {
        WenkuBook book = new WenkuBook();
        book.mWkId = docId;
        book.mTitle = docId;
        return book;
    }

    private static File infoFile(String docId) {
        return new File(ReaderSettings.getReaderPath(docId, "none"), "doc.info");
    }

    private static void waitFor(File file) {
        for (int i = 0; i < 200 && !file.exists(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
