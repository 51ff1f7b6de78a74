// Stands in for the feed framework's ad exposure record (com.baidu.searchbox.feed.ad.exposure.AdExposureRecord):
// the ids of the items read lately, which an ad request sends; a count reads the last ones.
package com.baidu.searchbox.feed.ad.exposure;

import java.util.ArrayList;
import java.util.List;

public class AdExposureRecord {
    private final List<String> readIds = new ArrayList<>();

    public synchronized void onRead(String id) {
        readIds.add(id);
    }

    /** How many items were read among the last {@code window} records. */
    public synchronized int getReadCount(int window) {
        return Math.min(window, readIds.size());
    }

    public synchronized List<String> getReadIds() {
        return new ArrayList<>(readIds);
    }
}
