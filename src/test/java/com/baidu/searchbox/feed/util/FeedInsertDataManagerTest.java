package com.baidu.searchbox.feed.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.searchbox.feed.model.FeedInsertBundle;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.net.FeedProtocolConfig;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedInsertDataManagerTest {
    private LocalServer server;

    @After
    public void tearDown() {
        FeedProtocolConfig.putUrlOverride("afterreading", "");
        if (server != null) {
            server.stop();
        }
    }

    private static String answer(String clickNid) {
        return "{\"data\":{\"167\":{\"itemlist\":{\"requestParam\":{\"clickNid\":\"" + clickNid + "\"},"
                + "\"threshold\":{\"insertMode\":\"0\"},"
                + "\"items\":[{\"id\":\"d1\",\"layout\":\"wenku_doc\",\"data\":{\"title\":\"Doc one\"}},"
                + "{\"id\":\"d2\",\"layout\":\"wenku_doc\"}]}}}}";
    }

    /** Reads the article, waits its insert delay, asks the server and hands on what it answered. */
    private List<FeedInsertBundle> readAndWait(FeedInsertDataManager manager, String nid) {
        final List<FeedInsertBundle> got = new ArrayList<>();
        manager.addListener(new FeedInsertDataManager.OnFetchInsertListener() {
            @Override
            public void onInsertFetched(FeedInsertBundle data) {
                got.add(data);
            }
        });
        FeedItem read = new FeedItem();
        read.id = nid;
        read.insertDelay = "1";
        read.baseItemData.refreshIndex = "3";
        manager.scheduleRefresh(read);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long end = System.currentTimeMillis() + 10000;
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(1, got.size());
        return got;
    }

    /** The items offered after reading an article are fetched once its delay has passed; invalid ones are dropped. */
    @Test
    public void fetchesTheItemsToInsertAfterReading() throws Exception {
        final String[] form = new String[1];
        server = LocalServer.start(exchange -> {
            form[0] = URLDecoder.decode(LocalServer.body(exchange), "UTF-8");
            LocalServer.reply(exchange, answer("n1"));
        });
        FeedProtocolConfig.putUrlOverride("afterreading", server.url() + "feedcmp/V1/list/afterreading");
        FeedInsertDataManager manager = new FeedInsertDataManager("1", "推荐");

        FeedInsertBundle bundle = readAndWait(manager, "n1").get(0);

        assertTrue(form[0], form[0].contains("\"origin_nid\":\"n1\"") && form[0].contains("\"refresh_index\":\"3\""));
        assertEquals("n1", bundle.requestId);
        assertEquals(1, manager.add());
        FeedItem item = manager.getItems().get(0);
        assertEquals("d1", item.id);
        assertEquals("read_insert", item.baseItemData.source);
        assertEquals("1", item.baseItemData.channelId);
        assertEquals("0", manager.getThreshold().insertMode);
    }

    /** An answer for another article than the one read is dropped. */
    @Test
    public void dropsAnAnswerForAnotherArticle() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, answer("other")));
        FeedProtocolConfig.putUrlOverride("afterreading", server.url() + "feedcmp/V1/list/afterreading");
        FeedInsertDataManager manager = new FeedInsertDataManager("1", "推荐");

        assertNull(readAndWait(manager, "n1").get(0));
        assertEquals(0, manager.add());
    }
}
