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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/** The "listened" page of my database lists the audio history that the service keeps for the user. */
@RunWith(RobolectricTestRunner.class)
public class AudioHistoryListTest {
    private LocalServer server;
    private volatile String query;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listenedAudioIsListed() throws Exception {
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            LocalServer.reply(exchange, "{\"data\":{\"audioList\":[{\"audioHstrId\":\"h1\",\"title\":\"Listen\","
                    + "\"thumbImg\":\"c.png\",\"router\":\"bdwkst://student/operation?type=1\",\"audioCounts\":3,"
                    + "\"allPlayCount\":9}]}}");
        }).asService();
        CollectCourseContract.View2 view = (CollectCourseContract.View2) Proxy.newProxyInstance(
                CollectCourseContract.View2.class.getClassLoader(), new Class[]{CollectCourseContract.View2.class},
                (proxy, method, args) -> null);
        BuyDataPresenter presenter = new BuyDataPresenter(view, MyDataBaseSyncEnum.MY_DATABASE_AUDIO_VIEWED);

        presenter.loadData();
        for (int i = 0; i < 500 && presenter.mList.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(query, query.contains("action=get"));
        assertEquals(1, presenter.mList.size());
        BuyDataEntity.ListEntity item = (BuyDataEntity.ListEntity) presenter.mList.get(0);
        assertEquals("h1", item.mAudioHstrId);
        assertEquals("Listen", item.mTitle);
        assertEquals("bdwkst://student/operation?type=1", item.mRouter);
        assertEquals(3, item.mAudioCounts);
    }
}
