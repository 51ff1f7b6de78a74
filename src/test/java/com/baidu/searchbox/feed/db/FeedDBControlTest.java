package com.baidu.searchbox.feed.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.FeedItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedDBControlTest {

    private static FeedItem item(String id, String refreshId, String refreshIndex) {
        FeedItem item = new FeedItem();
        item.id = id;
        item.layout = "wenku_doc";
        item.data = new FeedItemData();
        item.data.title = "title " + id;
        item.runtimeStatus.refreshId = refreshId;
        item.runtimeStatus.refreshIndex = refreshIndex;
        return item;
    }

    /** The writes run one after another on the control's executor: a later read sees them once they are done. */
    private static List<FeedItem> readWhenCount(FeedDBControl db, String tabId, int count) throws InterruptedException {
        ArrayList<FeedItem> feeds = null;
        for (int i = 0; i < 200; i++) {
            feeds = db.selectNextFeeds(0, 100, tabId);
            if (feeds != null && feeds.size() == count) {
                break;
            }
            Thread.sleep(20);
        }
        return feeds;
    }

    private static List<String> ids(List<FeedItem> feeds) {
        List<String> ids = new ArrayList<>();
        for (FeedItem feed : feeds) {
            ids.add(feed.id);
        }
        return ids;
    }

    /** A channel's cached feeds come back newest refresh first, in their order within a refresh, a re-sent feed once. */
    @Test
    public void cachedFeedsComeBackInDisplayOrder() throws Exception {
        FeedDBControl db = FeedDBControl.getInstance();
        db.deleteTabData("7");
        db.deleteTabData("8");
        db.insertFeeds(new ArrayList<>(Arrays.asList(item("c", "1", "0"), item("a", "1", "1"))), "7");
        db.insertFeeds(new ArrayList<>(Arrays.asList(item("a", "2", "0"), item("b", "2", "1"))), "7");
        db.insertFeeds(new ArrayList<>(Arrays.asList(item("x", "3", "0"))), "8");

        List<FeedItem> feeds = readWhenCount(db, "7", 3);

        assertEquals(Arrays.asList("a", "b", "c"), ids(feeds));
        assertEquals("title b", feeds.get(1).data.title);
        assertEquals("7", feeds.get(1).runtimeStatus.channelId);
        assertTrue(feeds.get(1).runtimeStatus.isFromDb);
    }

    /** Trimming a channel keeps its first 20 feeds in display order and drops the rest. */
    @Test
    public void trimmingKeepsTheFirstFeedsOfTheChannel() throws Exception {
        FeedDBControl db = FeedDBControl.getInstance();
        db.deleteTabData("9");
        ArrayList<FeedItem> batch = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            batch.add(item("t" + i, "1", String.valueOf(i)));
        }
        db.insertFeeds(batch, "9");
        db.trimTabFeeds("9");

        List<FeedItem> feeds = readWhenCount(db, "9", 20);

        assertEquals(20, feeds.size());
        assertEquals("t0", feeds.get(0).id);
        assertEquals("t19", feeds.get(19).id);
    }

    /** After a channel's refresh order is cleared, trimming still drops the feeds shown last. */
    @Test
    public void trimmingAfterClearedRefreshOrderKeepsTheFirstFeeds() throws Exception {
        FeedDBControl db = FeedDBControl.getInstance();
        db.deleteTabData("10");
        ArrayList<FeedItem> batch = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            batch.add(item("c" + i, "1", String.valueOf(i)));
        }
        db.insertFeeds(batch, "10");
        db.clearRefreshState("10");
        db.trimTabFeeds("10");

        List<FeedItem> feeds = readWhenCount(db, "10", 20);

        assertEquals("c0", feeds.get(0).id);
        assertEquals("c19", feeds.get(19).id);
    }
}
