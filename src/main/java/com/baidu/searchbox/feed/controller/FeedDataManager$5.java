/*
 * Reads the remaining feed items from the database through the manager and stores the list as the
 * only element of the task's args, then returns those args. For the main channel, the prefetch
 * scheduler is told before the read starts. The cache helper is told after the read ends. The
 * one-element array holding the list is what FeedDataManager$4 reads as args[0].
 */
package com.baidu.searchbox.feed.controller;

import android.util.Log;

import com.baidu.searchbox.feed.cache.FeedCacheHelper;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.util.task.Task;
import com.baidu.searchbox.feed.util.task.TaskArgs;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.ArrayList;

public class FeedDataManager$5 extends Task {
    // Hotfix interceptor; a non-null result from it replaces the original body.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final FeedDataManager feedDataManager;

    public FeedDataManager$5(FeedDataManager feedDataManager, Task.RunningStatus runningStatus) {
        super(runningStatus);
        this.feedDataManager = feedDataManager;
    }

    @Override // com.baidu.searchbox.feed.util.task.Task
    public TaskArgs onExecute(TaskArgs taskArgs) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, taskArgs)) != null) {
            return (TaskArgs) invokeL.objValue;
        }
        if (FeedDataManager.DEBUG) {
            Log.d("FeedDataManager", "load remaining from db in background thread：begin");
        }
        if (this.feedDataManager.isMainChannel()) {
            // This runs before the database read, and only for the main channel.
            FeedPrefetchScheduler.getInstance().beforeLoadRemaining();
        }
        ArrayList<FeedItem> loadFeedsFromDb = this.feedDataManager.loadFeedsFromDb();
        if (FeedDataManager.DEBUG) {
            Log.d("FeedDataManager", "load remaining from db in background thread：end, size = " + (loadFeedsFromDb != null ? loadFeedsFromDb.size() : 0));
        }
        // A null list is still wrapped, giving an array of length 1 with a null element, which the
        // reading step treats as size 0.
        taskArgs.setArgs(new Object[]{loadFeedsFromDb});
        // The cache helper is told only after the args are set.
        FeedCacheHelper.getInstance().onRemainingLoaded();
        return taskArgs;
    }
}
