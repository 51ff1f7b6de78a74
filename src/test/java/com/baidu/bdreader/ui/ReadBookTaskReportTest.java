package com.baidu.bdreader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A book opened in the reader reports the read-book task (type 1) with its book id, and the
 * reader's report callback shows the browse count the service answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadBookTaskReportTest {

    @Test
    public void openedBookReportsReadTaskAndShowsBrowseCount() throws Exception {
        StringBuilder query = new StringBuilder();
        LocalServer server = LocalServer.start(exchange -> {
            query.append(exchange.getRequestURI().getQuery());
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"tasks\":"
                    + "[{\"currentProcess\":\"2\",\"totalProcess\":\"5\",\"dayComplete\":\"0\"}]}}");
        }).asService();
        try {
            BusinessServiceHub.getInstance().getTaskService().reportTask("1", "b42", new BDReaderActivity$14(null));
            for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop();
        }

        assertTrue(query.toString(), query.toString().contains("type=1"));
        assertTrue(query.toString(), query.toString().contains("contentId=b42"));
        assertEquals("已完成2次浏览", ShadowToast.getTextOfLatestToast());
    }
}
