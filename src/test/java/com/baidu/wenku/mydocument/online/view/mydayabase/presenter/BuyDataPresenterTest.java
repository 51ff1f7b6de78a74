package com.baidu.wenku.mydocument.online.view.mydayabase.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.mydocument.find.model.bean.BuyDataEntity;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.MyDataBaseSyncEnum;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The bought-video, bought-audio and collected-video lists of "my database" each ask for their own list and show its rows. */
@RunWith(RobolectricTestRunner.class)
public class BuyDataPresenterTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<Object> shown = new CopyOnWriteArrayList<>();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            requests.add(exchange.getRequestURI().toString());
            LocalServer.reply(exchange, "{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":{\"total\":1,"
                    + "\"list\":[{\"title\":\"Lesson\",\"router\":\"bdwkst://student/operation?type=1\"}]}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String load(MyDataBaseSyncEnum type) throws InterruptedException {
        requests.clear();
        shown.clear();
        CollectCourseContract.View2 view = (CollectCourseContract.View2) Proxy.newProxyInstance(
                CollectCourseContract.View2.class.getClassLoader(), new Class[]{CollectCourseContract.View2.class},
                (proxy, method, args) -> {
                    if ("refreshAdapterData".equals(method.getName())) {
                        shown.add(args[0]);
                    }
                    Class<?> type1 = method.getReturnType();
                    return type1 == boolean.class ? false : type1 == int.class ? 0 : null;
                });
        new BuyDataPresenter(view, type).start();
        long end = System.currentTimeMillis() + 10000;
        while ((requests.isEmpty() || (type != MyDataBaseSyncEnum.MY_DATABASE_VIDEO_COLLECT && shown.isEmpty()))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, requests.size());
        return requests.get(0);
    }

    @Test
    public void eachListAsksForItsOwnItems() throws Exception {
        String videos = load(MyDataBaseSyncEnum.MY_DATABASE_VIDEO_BOUGHT);
        assertTrue(videos, videos.contains("boughtcourses") && videos.contains("mediatype=0"));
        List<?> rows = (List<?>) shown.get(0);
        assertEquals("Lesson", ((BuyDataEntity.ListEntity) rows.get(0)).mTitle);

        String audios = load(MyDataBaseSyncEnum.MY_DATABASE_AUDIO_BOUGHT);
        assertTrue(audios, audios.contains("boughtcourses") && audios.contains("mediatype=1"));
        assertEquals(1, ((List<?>) shown.get(0)).size());

        String collected = load(MyDataBaseSyncEnum.MY_DATABASE_VIDEO_COLLECT);
        assertTrue(collected, collected.contains("coursecollect"));
    }
}
