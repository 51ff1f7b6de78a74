/*
 * Handles the response when a tab's history feed is loaded. The response is parsed with
 * FeedJsonParser only when the HTTP status is successful; otherwise the result is null. On success
 * the history-loading flag is cleared and the tab is marked loaded. The result is processed, and
 * when it has flow info, that flow info is stored, the flow state is updated and the feed config
 * is applied. Each non-null history listener then gets the flow info and feeds with status 1. On
 * failure the flag is cleared and each listener gets null flow info, an empty list and status 0.
 */
package com.baidu.searchbox.feed.controller;

import android.util.Log;

import com.baidu.searchbox.feed.model.FeedFetchResult;
import com.baidu.searchbox.feed.parser.FeedJsonParser;
import com.baidu.searchbox.http.callback.StatResponseCallback;
import com.baidu.searchbox.http.statistics.NetworkStatRecord;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Response;

public class FeedDataManager$6 implements StatResponseCallback {
    // Hotfix interceptor; a non-null result from it replaces the original body.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final FeedDataManager feedDataManager;
    /**
     * Used to mark the tab loaded on success; the debug logs print the manager's own tab id
     * instead.
     */
    public final String tabId;

    public FeedDataManager$6(FeedDataManager feedDataManager, String str) {
        this.feedDataManager = feedDataManager;
        this.tabId = str;
    }

    @Override
    public void onSuccess(Object obj, int i) {
        handleFeedLoaded((FeedFetchResult) obj, i);
    }

    @Override
    public Object parseResponse(Response response, int i, NetworkStatRecord networkStatRecord) throws Exception {
        return parseFeedResponse(response, i, networkStatRecord);
    }

    public FeedFetchResult parseFeedResponse(Response response, int i, NetworkStatRecord networkStatRecord) throws Exception {
        InterceptResult invokeLIL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLIL = interceptable.invokeLIL(1048576, this, response, i, networkStatRecord)) == null) {
            // A failed status returns null instead of throwing, and handleFeedLoaded accepts a
            // null result.
            if (response.isSuccessful()) {
                // A missing body is parsed as an empty string rather than skipped.
                return new FeedJsonParser().parse((response.body() == null || response.body() == null) ? "" : response.body().string());
            }
            return null;
        }
        return (FeedFetchResult) invokeLIL.objValue;
    }

    public void handleFeedLoaded(FeedFetchResult feedFetchResult, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048577, this, feedFetchResult, i) == null) {
            FeedDataManager.setHistoryLoading(this.feedDataManager, false);
            FeedDataManager.markTabLoaded(this.feedDataManager, this.tabId);
            // This is called even when the result is null, with false as the last argument.
            FeedDataManager.processFetchResult(this.feedDataManager, feedFetchResult, false);
            if (feedFetchResult != null && feedFetchResult.flowInfo != null) {
                FeedDataManager.setFlowInfo(this.feedDataManager, feedFetchResult.flowInfo);
                // setFlowInfo runs first, so the config and extras passed here are read from the
                // manager after the new flow info is stored.
                FeedDataManager.updateFlowState(this.feedDataManager, FeedDataManager.getFlowConfig(this.feedDataManager), FeedDataManager.getFlowExtras(this.feedDataManager));
                this.feedDataManager.applyFeedConfig(feedFetchResult.flowInfo);
            }
            // For example, a result whose feeds are null makes listeners receive a new empty list
            // instead of null.
            boolean hasFeeds = feedFetchResult != null && feedFetchResult.feeds != null;
            if (FeedDataManager.getHistoryListeners(this.feedDataManager) != null) {
                Iterator it = FeedDataManager.getHistoryListeners(this.feedDataManager).iterator();
                while (it.hasNext()) {
                    FeedDataManager.OnLoadHistoryListener onLoadHistoryListener = (FeedDataManager.OnLoadHistoryListener) it.next();
                    if (onLoadHistoryListener != null) {
                        // This runs once for each non-null listener, so two listeners save the
                        // same refresh time twice. The time comes from parseTimeOrNow, given the
                        // result's timestamp, or null when there is no result.
                        this.feedDataManager.saveLastRefreshTime(this.feedDataManager.parseTimeOrNow(feedFetchResult != null ? feedFetchResult.timestamp : null));
                        // Status 1 marks this call as a success, as opposed to the 0 sent from
                        // onFail.
                        onLoadHistoryListener.onHistoryLoaded(feedFetchResult != null ? feedFetchResult.flowInfo : null, hasFeeds ? feedFetchResult.feeds : new ArrayList(0), 1);
                    }
                    if (FeedDataManager.DEBUG) {
                        Log.i("FeedLoad", "SuccessCall->tabId=" + FeedDataManager.getTabId(this.feedDataManager) + ",listener=" + onLoadHistoryListener);
                    }
                }
            }
        }
    }

    @Override
    public void onFail(Exception exc) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, exc) == null) {
            // The loading flag is cleared before listeners are told, as in the success path, but
            // the tab is not marked loaded.
            FeedDataManager.setHistoryLoading(this.feedDataManager, false);
            if (FeedDataManager.getHistoryListeners(this.feedDataManager) != null) {
                Iterator it = FeedDataManager.getHistoryListeners(this.feedDataManager).iterator();
                while (it.hasNext()) {
                    FeedDataManager.OnLoadHistoryListener onLoadHistoryListener = (FeedDataManager.OnLoadHistoryListener) it.next();
                    if (onLoadHistoryListener != null) {
                        // Failure always gives null flow info, an empty list and status 0,
                        // whatever the exception.
                        onLoadHistoryListener.onHistoryLoaded(null, new ArrayList(0), 0);
                    }
                    if (FeedDataManager.DEBUG) {
                        Log.i("FeedLoad", "FailCall->tabId=" + FeedDataManager.getTabId(this.feedDataManager) + ",listener=" + onLoadHistoryListener);
                    }
                }
            }
            // Details are logged only in debug builds, and only when an exception was supplied.
            if (FeedDataManager.DEBUG && exc != null) {
                exc.printStackTrace();
                Log.d("FeedLoad", "onFail: get feed flow", exc);
            }
        }
    }
}
