package com.baidu.student.onlinewenku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.student.onlinewenku.view.widget.SourceDocView;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A reader's download of a document: the server's download terms for it (a ticket download) come
 * up in the source-document panel over the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SourceDocDownloadTest {

    @Test
    public void downloadShowsTheServersTermsInTheSourceDocPanel() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        LocalServer server = LocalServer.start(exchange -> {
            String uri = exchange.getRequestURI().toString();
            if (uri.contains("bgk/doc/getdocdownloadcopywriter")) {
                asked.add(LocalServer.body(exchange));
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"downloadStatus\":1,"
                        + "\"copywriter1\":\"2 tickets\"}}");
            } else {
                LocalServer.reply(exchange, "{}");
            }
        }).asService();
        try {
            Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
            WenkuBook book = new WenkuBook();
            book.mWkId = "doc7";
            book.mTitle = "Calculus";
            book.mExtName = "pdf";
            BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadBookWithCallback(reader, book, null);
            PopupWindow popup = null;
            for (int i = 0; i < 500 && (popup == null || !popup.isShowing()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            }
            assertTrue(popup.isShowing());
            assertEquals(1, asked.size());
            assertTrue(asked.get(0), asked.get(0).contains("doc7"));

            View panel = popup.getContentView();
            assertTrue(panel instanceof SourceDocView);
            assertEquals("Calculus", ((TextView) panel.findViewById(R.id.source_doc_download_title_text)).getText().toString());
            assertEquals("2 tickets", ((TextView) panel.findViewById(R.id.source_doc_download_price_text)).getText().toString());
            assertEquals(reader.getString(R.string.source_doc_enter_down),
                    ((TextView) panel.findViewById(R.id.source_doc_download_btn)).getText().toString());
        } finally {
            SourceDocView.dissmissPop();
            server.stop();
        }
    }
}
