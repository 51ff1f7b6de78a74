package com.baidu.wenku.mydocument.online.view;

import static com.baidu.wenku.testing.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.student.base.database.book.BookInfoProvider;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.main.presenter.MyDocNavigator;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * My documents' download tab of a signed-in user: the server's first page listed with the books downloaded to this
 * device, a server entry with a local book's title left out.
 */
@RunWith(RobolectricTestRunner.class)
public class YoungDownloadTabTest {

    @Test
    public void downloadTabListsServerAndLocalDownloads() throws Exception {
        SignIn.as("reader");
        WenkuBook local = new WenkuBook();
        local.mWkId = "l1";
        local.mTitle = "Local notes";
        local.mAddMyWenkuTime = 1600000200L;
        local.mPath = "/sdcard/wenku/l1.pdf";
        local.mImportType = 7;
        BookInfoProvider.getInstance().saveBook(local, false);
        List<String> pages = new CopyOnWriteArrayList<>();
        LocalServer server = LocalServer.start(exchange -> {
            pages.add(exchange.getRequestURI().getRawQuery());
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"total\":45,\"list\":["
                    + "{\"docId\":\"s1\",\"title\":\"Server notes\",\"createTime\":\"1600000000\"},"
                    + "{\"docId\":\"s2\",\"title\":\"Local notes\",\"createTime\":\"1600000100\"}]}}");
        });
        String url0 = ApiUrls2.myDownloadUrl;
        ApiUrls2.myDownloadUrl = server.url() + ApiUrls.Urls.myDownloadPath;
        try {
            Activity userCenter = Robolectric.buildActivity(Activity.class).setup().get();
            new MyDocNavigator(null).openYoungMyDoc(null, userCenter, 86);
            YoungMyDocActivity docs = Robolectric.buildActivity(YoungMyDocActivity.class,
                    shadowOf(userCenter).getNextStartedActivity()).setup().get();
            docs.findViewById(R.id.ll_top_download).performClick();
            YoungDownloadFragment downloads = (YoungDownloadFragment) docs.fragments.get(1);
            for (int i = 0; i < 500 && (find(docs.viewPager, "Server notes") == null || find(docs.viewPager, "Local notes") == null); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(find(docs.viewPager, "Server notes"));
            assertNotNull(find(docs.viewPager, "Local notes"));
            // the server's "Local notes" is the device's book: listed once
            assertEquals(2, downloads.bookItems.size());
            assertTrue(pages.toString(), pages.get(0).contains("pn=0") && pages.get(0).contains("rn=20"));
        } finally {
            ApiUrls2.myDownloadUrl = url0;
            server.stop();
        }
    }
}
