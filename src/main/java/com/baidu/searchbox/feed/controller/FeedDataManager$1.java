/*
 * Merges a fetched insert bundle into the feed manager. The bundle's items are merged into the
 * feed lists first. The bundle's threshold config is then passed to the manager's insert handler.
 * Both steps need the insert handler to exist. The merge also needs a non-empty item list and
 * duplicate removal turned on.
 */
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.model.FeedInsertBundle;
import com.baidu.searchbox.feed.util.FeedInsertDataManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class FeedDataManager$1 implements FeedInsertDataManager.OnFetchInsertListener {
    // Hotfix interceptor; a non-null result from it replaces the original body.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The manager whose feed lists and insert handler this listener acts on.
     */
    public final FeedDataManager feedDataManager;

    public FeedDataManager$1(FeedDataManager feedDataManager) {
        this.feedDataManager = feedDataManager;
    }

    @Override // com.baidu.searchbox.feed.util.FeedInsertDataManager.OnFetchInsertListener
    public void onInsertFetched(FeedInsertBundle feedInsertBundle) {
        Interceptable interceptable = $ic;
        // A null bundle ends the call with nothing changed. So does an interceptor that answers
        // the call.
        if ((interceptable != null && interceptable.invokeL(1048576, this, feedInsertBundle) != null) || feedInsertBundle == null) {
            return;
        }
        // A null or empty item list skips only the merge; the threshold step below still runs
        // under its own conditions.
        if (feedInsertBundle.items != null && feedInsertBundle.items.size() > 0 && FeedDataManager.getInsertHandler(this.feedDataManager) != null && this.feedDataManager.isRemoveDuplicateEnable()) {
            this.feedDataManager.updateFeedLists(feedInsertBundle.items);
        }
        // The handler is looked up again here rather than reused from the check above; both
        // lookups must be non-null for applyInsert to run.
        if (feedInsertBundle.thresholdConfig != null && FeedDataManager.getInsertHandler(this.feedDataManager) != null) {
            FeedDataManager.getInsertHandler(this.feedDataManager).applyInsert(feedInsertBundle.thresholdConfig);
        }
    }
}
