package com.baidu.student.onlinewenku;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import com.baidu.student.R;
import com.baidu.student.onlinewenku.view.widget.SourceDocView;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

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
 * A reader downloads a free document: the download confirmed in the source-document panel asks the
 * server for it and saves its file.
 */
@RunWith(RobolectricTestRunner.class)
public class SourceDocDownloadListTest {

    @Test
    public void confirmedDownloadSavesTheFile() throws Exception {
        WenkuBook book = new WenkuBook();
        book.mWkId = "doc8";
        book.mTitle = "Statistics";
        book.mExtName = "txt";
        confirmDownloadAndCheckTheFile(book, "{}");
    }

    /** A document read only in part asks for its details first; when they can't be had, it is downloaded all the same. */
    @Test
    public void confirmedDownloadSavesTheFileWhenTheDetailsFail() throws Exception {
        WenkuBook book = new WenkuBook();
        book.mWkId = "doc8";
        book.mTitle = "Probability";
        book.mExtName = "txt";
        book.mRealPageNum = 3;
        confirmDownloadAndCheckTheFile(book, "{\"status\":{\"code\":1}}");
    }

    private static void confirmDownloadAndCheckTheFile(WenkuBook book, String details) throws Exception {
        SignIn.as("reader");
        List<String> kept = new CopyOnWriteArrayList<>();
        LocalServer server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("bgk/doc/getdocdownloadcopywriter")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"downloadStatus\":2}}");
            } else if (path.endsWith("bgk/doc/bgkdownload")) {
                if (LocalServer.body(exchange).contains("doc_id=doc8")) {
                    kept.add("doc8");
                }
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                LocalServer.reply(exchange, "{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"copy_doc_id\":\"doc8\","
                        + "\"share_url\":\"" + host + "files/doc8.txt\"}}");
            } else if (path.endsWith("bgk/multi/allinfo")) {
                LocalServer.reply(exchange, details);
            } else if (path.endsWith("files/doc8.txt")) {
                LocalServer.reply(exchange, "Limits and derivatives\n");
            } else {
                LocalServer.reply(exchange, "{}");
            }
        }).asService();
        String allInfoUrl = ApiUrls.Urls.allInfoUrl;
        ApiUrls.Urls.allInfoUrl = server.url() + ApiUrls.Urls.allInfoPath;
        try {
            Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
            BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadBookWithCallback(reader, book, null);
            PopupWindow popup = null;
            for (int i = 0; i < 500 && (popup == null || !popup.isShowing()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            }
            popup.getContentView().findViewById(R.id.source_doc_download_btn).performClick();
            File file = new File(ReaderSettings.originalDownloadDir, book.mTitle + "-doc8.txt");
            for (int i = 0; i < 500 && file.length() < "Limits and derivatives\n".length(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[doc8]", kept.toString());
            assertEquals("Limits and derivatives\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        } finally {
            ApiUrls.Urls.allInfoUrl = allInfoUrl;
            SourceDocView.dissmissPop();
            server.stop();
        }
    }
}
