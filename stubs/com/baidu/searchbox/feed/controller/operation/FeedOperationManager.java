// Stands in for the feed framework's operation records (com.baidu.searchbox.feed.controller.operation.FeedOperationManager):
// a channel's read items (their ids, to send with the next request, and the ad exposure record), and
// the copying of fresher items into a list, the read states taken into the shown list, and the
// operation cards kept for the channel.
package com.baidu.searchbox.feed.controller.operation;

import android.text.TextUtils;

import com.baidu.searchbox.feed.ad.exposure.AdExposureRecord;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.FeedQuery;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class FeedOperationManager {
    private final String channelId;
    private final List<String> uploadIds = new ArrayList<>();
    private final AdExposureRecord exposureRecord = new AdExposureRecord();
    private final List<FeedQuery> feedOps = new ArrayList<>();

    public FeedOperationManager(String channelId) {
        this.channelId = channelId;
    }

    public synchronized void recordFeed(FeedItem item) {
        if (item != null && !TextUtils.isEmpty(item.id)) {
            uploadIds.add(item.id);
            exposureRecord.onRead(item.id);
        }
    }

    public synchronized JSONArray getUploadIds() {
        return new JSONArray(uploadIds);
    }

    /** A refresh sent the ids: they are not sent again. */
    public synchronized void clearUploadIds(String refreshSrc) {
        uploadIds.clear();
    }

    public void flush() {
    }

    /** Puts each fresher item of {@code list} in place of the item with its id in {@code target}. */
    public void syncFeeds(List<FeedItem> list, List<FeedItem> target, String from) {
        if (list == null || target == null) {
            return;
        }
        for (FeedItem fresh : list) {
            for (int i = 0; i < target.size(); i++) {
                if (fresh != null && TextUtils.equals(fresh.id, target.get(i).id)) {
                    target.set(i, fresh);
                }
            }
        }
    }

    public void removeFrom(FeedItem item, List<FeedItem> list) {
        list.remove(item);
    }

    /** Marks read the items of {@code list} that were read elsewhere; returns those it marked. */
    public ArrayList<FeedItem> updateStatus(List<FeedItem> readList, List<FeedItem> list) {
        ArrayList<FeedItem> updated = new ArrayList<>();
        for (FeedItem read : readList) {
            for (FeedItem item : list) {
                if (TextUtils.equals(read.id, item.id) && !item.runtimeStatus.isRead) {
                    item.runtimeStatus.isRead = true;
                    updated.add(item);
                }
            }
        }
        return updated;
    }

    /** Items cleared from the channel are not sent as read any more. */
    public synchronized void clearItems(List<FeedItem> items) {
        for (FeedItem item : items) {
            uploadIds.remove(item.id);
        }
    }

    public synchronized void addFeedOp(FeedQuery op) {
        feedOps.add(op);
    }

    public AdExposureRecord getExposureRecord() {
        return exposureRecord;
    }
}
