/*
 * Loads the detail for one feed item and puts it in place of the original. The response stream is
 * parsed by a FeedResponseParser set up with the manager's tab id and the item's business. When
 * the parsed result holds a feed item, the manager replaces the original item with it. onFail
 * makes no change of its own.
 */
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.model.FeedDetailResult;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.parser.FeedResponseParser;
import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import okhttp3.Response;

public class FeedDataManager$7 extends ResponseCallback {
    // Hotfix interceptor; a non-null result from it replaces the original body.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final FeedDataManager feedDataManager;
    /**
     * The original item: it supplies the business value for parsing and is the item that gets
     * replaced.
     */
    public final FeedItem feedItem;

    public FeedDataManager$7(FeedDataManager feedDataManager, FeedItem feedItem) {
        this.feedDataManager = feedDataManager;
        this.feedItem = feedItem;
    }

    @Override
    public void onSuccess(Object obj, int i) {
        handleDetailLoaded((FeedDetailResult) obj, i);
    }

    @Override
    public Object parseResponse(Response response, int i) throws Exception {
        return parseDetailResponse(response, i);
    }

    public FeedDetailResult parseDetailResponse(Response response, int i) throws Exception {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLI = interceptable.invokeLI(1048577, this, response, i)) == null) {
            FeedResponseParser feedResponseParser = new FeedResponseParser();
            feedResponseParser.channelId = FeedDataManager.getTabId(this.feedDataManager);
            // The item's extra must be non-null here, because parsing reads it before
            // handleDetailLoaded checks anything.
            feedResponseParser.business = this.feedItem.extra.business;
            // A missing body hands a null stream to parseStream; the second argument is a fixed
            // value.
            return feedResponseParser.parseStream(response.body() != null ? response.body().byteStream() : null, "311");
        }
        return (FeedDetailResult) invokeLI.objValue;
    }

    public void handleDetailLoaded(FeedDetailResult feedDetailResult, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, feedDetailResult, i) == null) {
            // A null result and a result without a feed item both lead to no replacement.
            FeedItem feedItem = feedDetailResult != null ? feedDetailResult.feedItem : null;
            if (feedItem != null && this.feedItem != null) {
                // The parsed item is passed first and the original second.
                FeedDataManager.replaceFeed(this.feedDataManager, feedItem, this.feedItem);
            }
        }
    }

    @Override
    public void onFail(Exception exc) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, exc) == null) {
        }
    }
}
