/*
 * Takes the feed items loaded from the database, which arrive as args[0], in the same shape
 * FeedDataManager$5 produces. It drops expired items and appends the rest to the manager's history
 * cache. Then it either loads all remaining feeds, or, for the main channel with a prefetch
 * pending, marks remaining data ready and wakes threads waiting on the prefetch lock. With no args
 * it only marks ready and notifies. Every path not answered by the interceptor clears the
 * loading-remaining flag and returns null.
 */
package com.baidu.searchbox.feed.controller;

import android.util.Log;

import com.baidu.searchbox.feed.cache.FeedCacheHelper;
import com.baidu.searchbox.feed.util.task.Task;
import com.baidu.searchbox.feed.util.task.TaskArgs;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.ArrayList;

public class FeedDataManager$4 extends Task {
    // Hotfix interceptor; a non-null result from it replaces the original body.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final FeedDataManager feedDataManager;
    public final FeedDataManager.OnFetchListener listener;
    public final String tabId;

    public FeedDataManager$4(FeedDataManager feedDataManager, Task.RunningStatus runningStatus, FeedDataManager.OnFetchListener onFetchListener, String str) {
        super(runningStatus);
        this.feedDataManager = feedDataManager;
        this.listener = onFetchListener;
        this.tabId = str;
    }

    @Override // com.baidu.searchbox.feed.util.task.Task
    public TaskArgs onExecute(TaskArgs taskArgs) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, taskArgs)) != null) {
            return (TaskArgs) invokeL.objValue;
        }
        if (FeedDataManager.DEBUG) {
            Log.d("FeedDataManager", "save remaining to cache in UI thread start");
        }
        // The cache helper is told that saving has started before any branch runs, including the
        // empty-args branch.
        FeedCacheHelper.getInstance().onRemainingSaveStart();
        Object[] args = taskArgs.getArgs();
        if (args == null || args.length <= 0) {
            // The flag is set and notifyAll is called inside one synchronized block on the
            // prefetch lock, so a thread waiting on that lock sees the flag set when it wakes.
            synchronized (FeedDataManager.getPrefetchLock(this.feedDataManager)) {
                FeedDataManager.setRemainingReady(this.feedDataManager, true);
                FeedDataManager.getPrefetchLock(this.feedDataManager).notifyAll();
            }
        } else {
            // This is an unchecked cast, so args[0] must be an ArrayList or null. A null list
            // counts as size 0 in the check below.
            ArrayList arrayList = (ArrayList) args[0];
            if ((arrayList != null ? arrayList.size() : 0) > 0) {
                // Expired items are dropped before addAll, so only the list as dropExpired leaves
                // it enters the history cache.
                this.feedDataManager.dropExpired(arrayList, false);
                if (FeedDataManager.DEBUG) {
                    Log.d("FeedDataManager", "size after removeExpiredFeed:" + arrayList.size());
                    Log.d("FeedDataManager", "finally size add to mHistoryCachedFeeds:" + arrayList.size());
                }
                FeedDataManager.getHistoryCachedFeeds(this.feedDataManager).addAll(arrayList);
                if (FeedDataManager.DEBUG) {
                    Log.d("FeedDataManager", "save remaining to cache in UI thread SUCCESS");
                }
            } else if (FeedDataManager.DEBUG) {
                Log.d("FeedDataManager", "historyFeed is empty!");
            }
            // For example, the main channel with a prefetch pending only marks ready and notifies.
            // Any other case, such as a non-main channel, loads all remaining feeds the usual way.
            // This choice runs even when the list was empty.
            if (!this.feedDataManager.isMainChannel() || !FeedDataManager.isPrefetchPending(this.feedDataManager)) {
                if (FeedDataManager.DEBUG) {
                    Log.d("FeedDataManager", "no prefetch fetch feeds data in common way");
                }
                FeedDataManager.loadAllRemainingFeeds(this.feedDataManager, this.listener, this.tabId);
            } else {
                synchronized (FeedDataManager.getPrefetchLock(this.feedDataManager)) {
                    FeedDataManager.setRemainingReady(this.feedDataManager, true);
                    FeedDataManager.getPrefetchLock(this.feedDataManager).notifyAll();
                }
            }
            if (FeedDataManager.DEBUG) {
                Log.d("FeedDataManager", "save remaining to cache in UI thread end");
            }
        }
        // This runs after both the empty-args branch and the list branch.
        FeedDataManager.setLoadingRemaining(this.feedDataManager, false);
        if (FeedDataManager.DEBUG) {
            Log.d("FeedDataManager", "loading DB remaining async is end");
            // Both the debug path and the normal path return null, so this step hands back no
            // TaskArgs.
            return null;
        }
        return null;
    }
}
