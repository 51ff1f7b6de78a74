/*
 * Handles the network response for one feed fetch, using the request id, listener and tab id
 * captured when the request was made. parseResponse parses first, delegating to the manager's
 * parseFetchResponse together with the request id. The parsed FeedFetchResult then reaches
 * onSuccess, which passes it to the manager's static handleFetchSuccess with the same listener and
 * tab id. A failure goes to handleFetchFailure with that listener and tab id instead.
 */
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.model.FeedFetchResult;
import com.baidu.searchbox.http.callback.StatResponseCallback;
import com.baidu.searchbox.http.statistics.NetworkStatRecord;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import okhttp3.Response;

public class FeedDataManager$10 implements StatResponseCallback {
    // Hotfix interceptor; a non-null result from it replaces the original body.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final FeedDataManager feedDataManager;
    /**
     * Passed unchanged to parseFetchResponse with every response this callback parses.
     */
    public final long requestId;
    public final FeedDataManager.OnFetchListener listener;
    public final String tabId;

    public FeedDataManager$10(FeedDataManager feedDataManager, long requestId, FeedDataManager.OnFetchListener onFetchListener, String str) {
        this.feedDataManager = feedDataManager;
        this.requestId = requestId;
        this.listener = onFetchListener;
        this.tabId = str;
    }

    @Override
    public void onSuccess(Object obj, int i) {
        // The cast relies on parseResponse having produced a FeedFetchResult, either from the
        // manager or from the interceptor.
        handleFeedSuccess((FeedFetchResult) obj, i);
    }

    @Override
    public Object parseResponse(Response response, int i, NetworkStatRecord networkStatRecord) throws Exception {
        return parseFeedResponse(response, i, networkStatRecord);
    }

    public FeedFetchResult parseFeedResponse(Response response, int i, NetworkStatRecord networkStatRecord) throws Exception {
        InterceptResult invokeLIL;
        Interceptable interceptable = $ic;
        // With no interceptor, or one that returns null, the manager does the parsing. Otherwise
        // the interceptor's object is returned as the result.
        if (interceptable == null || (invokeLIL = interceptable.invokeLIL(1048576, this, response, i, networkStatRecord)) == null) {
            return this.feedDataManager.parseFetchResponse(response, i, networkStatRecord, this.requestId);
        }
        return (FeedFetchResult) invokeLIL.objValue;
    }

    public void handleFeedSuccess(FeedFetchResult feedFetchResult, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048577, this, feedFetchResult, i) == null) {
            // The static helper takes the manager as its first argument, along with the result,
            // the status code and the captured listener and tab id.
            FeedDataManager.handleFetchSuccess(this.feedDataManager, feedFetchResult, i, this.listener, this.tabId);
        }
    }

    @Override
    public void onFail(Exception exc) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, exc) == null) {
            // On failure the exception is passed to the manager with the same listener and tab id,
            // so success and failure reach the same caller.
            this.feedDataManager.handleFetchFailure(exc, this.listener, this.tabId);
        }
    }
}
