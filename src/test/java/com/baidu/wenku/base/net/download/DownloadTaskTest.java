package com.baidu.wenku.base.net.download;

import static org.junit.Assert.assertEquals;

import com.baidu.wenku.base.net.download.model.DownloadFileType;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** A BdeF document download of one page keeps the document's size in its record. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    private final String allInfoUrl0 = ApiUrls.Urls.allInfoUrl;
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.allInfoUrl = allInfoUrl0;
    }

    @Test
    public void aFinishedDownloadSavesTheDocumentSize() throws Exception {
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
        server = LocalServer.start(exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/allinfo")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"page\":\"1\",\"size\":\"1234\","
                        + "\"downRn\":1,\"extName\":\"pdf\"}}");
                return;
            }
            // one segment: its header's length, the header naming page 1's file, then that file
            byte[] page = "{\"tn\":1}".getBytes(StandardCharsets.UTF_8);
            byte[] head = ("{\"1.json\":\"0-" + (page.length - 1) + "\"}").getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream pack = new ByteArrayOutputStream();
            pack.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(head.length).array());
            pack.write(head);
            pack.write(page);
            exchange.getResponseHeaders().add("Pack-Length", String.valueOf(pack.size()));
            exchange.sendResponseHeaders(200, pack.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pack.toByteArray());
            }
        }).asService();
        ApiUrls.Urls.allInfoUrl = server.url() + "allinfo?";
        long id = DownloadTaskManager.getInstance().addBook(new WenkuBook("doc8", "Eighth", "0"), true, 0, false);
        DocContentReqAction action = new DocContentReqAction("doc8", "Eighth", "pdf", "", 0, 2, 1,
                DownloadFileType.BDEF, 0);
        action.setDownloadIndex(id);
        DownloadTask task = new DownloadTask(action, null, null);

        assertEquals(1L, (long) task.doInBackground());
        assertEquals(1234, DownloadTaskManager.getInstance().getTask(id).pageCount);
    }
}
