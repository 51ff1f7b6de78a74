package com.baidu.wenku.mydocument.online.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloads list of a signed-in user: the server's first page merged with the books downloaded
 * to this device, a server entry with a local book's title left out, paging on while the total
 * goes past the page.
 */
@RunWith(RobolectricTestRunner.class)
public class YoungDownloadPresenterTest {
    private final List<String> pages = new ArrayList<>();

    @Before
    public void setUp() {
        LocalServer.registerAppService();
        SignIn.as("reader");
        WenkuBook local = new WenkuBook();
        local.mWkId = "l1";
        local.mTitle = "Local notes";
        local.mAddMyWenkuTime = 1600000200L;
        // The library as the device holds it: one downloaded book, and the server's download list.
        BusinessServiceHub.getInstance().setWenkuBusinessManager((WenkuBusinessManager) Proxy.newProxyInstance(
                WenkuBusinessManager.class.getClassLoader(), new Class[]{WenkuBusinessManager.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getOfflineBooks":
                            List<WenkuItem> books = new ArrayList<>();
                            books.add(new WenkuBookItem(local));
                            return books;
                        case "loadOnlineTopic":
                            pages.add(args[0] + "/" + args[1]);
                            ((IBasicDataLoadListener<CollectDataEntity, String>) args[2]).onSuccess(JSON.parseObject(
                                    "{\"data\":{\"total\":45,\"list\":["
                                            + "{\"docId\":\"s1\",\"title\":\"Server notes\",\"createTime\":\"1600000000\"},"
                                            + "{\"docId\":\"s2\",\"title\":\"Local notes\",\"createTime\":\"1600000100\"}]}}",
                                    CollectDataEntity.class));
                            return null;
                        case "convertCollectList":
                            ArrayList<WenkuBookItem> items = new ArrayList<>();
                            for (CollectDataEntity.DataEntity.ListEntity entity
                                    : (List<CollectDataEntity.DataEntity.ListEntity>) args[0]) {
                                WenkuBook book = new WenkuBook();
                                book.mWkId = entity.mDocId;
                                book.mTitle = entity.mTitle;
                                items.add(new WenkuBookItem(book));
                            }
                            return items;
                        default:
                            return null;
                    }
                }));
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

        assertEquals("[0/20]", pages.toString());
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
