package com.baidu.wenku.mydocument.online.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.student.base.database.book.BookInfoProvider;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The downloads list of a signed-in user: the server's first page merged with the books downloaded
 * to this device, a server entry with a local book's title left out, paging on while the total
 * goes past the page.
 */
@RunWith(RobolectricTestRunner.class)
public class YoungDownloadPresenterTest {
    private final List<String> pages = new CopyOnWriteArrayList<>();
    private LocalServer server;
    private String url0;

    @Before
    public void setUp() throws Exception {
        SignIn.as("reader");
        WenkuBook local = new WenkuBook();
        local.mWkId = "l1";
        local.mTitle = "Local notes";
        local.mAddMyWenkuTime = 1600000200L;
        // The library as the device holds it: one downloaded book, and the server's download list.
        local.mPath = "/sdcard/wenku/l1.pdf";
        local.mImportType = 7;
        BookInfoProvider.getInstance().saveBook(local, false);
        server = LocalServer.start(exchange -> {
            pages.add(exchange.getRequestURI().getRawQuery());
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"total\":45,\"list\":["
                    + "{\"docId\":\"s1\",\"title\":\"Server notes\",\"createTime\":\"1600000000\"},"
                    + "{\"docId\":\"s2\",\"title\":\"Local notes\",\"createTime\":\"1600000100\"}]}}");
        });
        url0 = ApiUrls2.myDownloadUrl;
        ApiUrls2.myDownloadUrl = server.url() + ApiUrls.Urls.myDownloadPath;
    }

    @After
    public void tearDown() {
        ApiUrls2.myDownloadUrl = url0;
        server.stop();
    }

    @Test
    public void firstPageMergesServerAndLocalDownloads() throws Exception {
        List<List<?>> shown = new ArrayList<>();
        boolean[] more = new boolean[1];
        YoungDownloadPresenter presenter = new YoungDownloadPresenter((BatchDelContract.View2) Proxy.newProxyInstance(
                BatchDelContract.View2.class.getClassLoader(), new Class[]{BatchDelContract.View2.class},
                (proxy, method, args) -> {
                    if ("refreshAdapterData".equals(method.getName())) {
                        shown.add(new ArrayList<>((List<?>) args[0]));
                    } else if ("setHasMoreDate".equals(method.getName())) {
                        more[0] = (Boolean) args[0];
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
                }));
        presenter.loadData();
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, pages.size());
        assertTrue(pages.get(0), pages.get(0).contains("pn=0") && pages.get(0).contains("rn=20"));
        assertEquals(1, shown.size());
        List<String> ids = new ArrayList<>();
        for (Object item : shown.get(0)) {
            ids.add(((WenkuBookItem) item).mBook.mWkId);
        }
        assertEquals(2, ids.size());
        assertTrue(ids.toString(), ids.contains("s1"));
        assertTrue(ids.toString(), ids.contains("l1"));
        assertFalse(ids.contains("s2"));
        // the local book's add time, in seconds, is kept in milliseconds for the list
        for (Object item : shown.get(0)) {
            WenkuBook book = ((WenkuBookItem) item).mBook;
            if ("l1".equals(book.mWkId)) {
                assertTrue(book.isLocal);
                assertEquals(1600000200000L, book.mCreateTimeExpand);
            }
        }
        assertTrue(more[0]);
        assertTrue(presenter.isHasMore());
    }
}
