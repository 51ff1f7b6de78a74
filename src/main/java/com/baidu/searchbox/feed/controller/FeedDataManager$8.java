/*
 * Fetches ad detail for a feed item and hands the result back to its FeedDataManager.
 * parseResponse turns the HTTP response body into a FeedDetailResult through a FeedResponseParser,
 * set up with the manager's channel id and the ad feed's business value. onSuccess then casts that
 * result and passes it to handleFeedResult, which calls FeedDataManager.handleAdReplace with the
 * parsed item and the ad feed. Each method first offers the call to the static $ic interceptor and
 * skips its own body when that returns a non-null result; onFail has no body of its own.
 */
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.model.FeedDetailResult;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.parser.FeedResponseParser;
import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class FeedDataManager$8 extends ResponseCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FeedItem val$adFeed;
    public FeedDataManager this$0;

    /**
     * When $ic is set and its init context comes back with flag bit 1, the interceptor runs the
     * init body instead, and this$0 and val$adFeed are not assigned here.
     */
    public FeedDataManager$8(FeedDataManager feedDataManager2, FeedItem feedItem) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {feedDataManager2, feedItem};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = feedDataManager2;
        this.val$adFeed = feedItem;
    }

    @Override
    public void onSuccess(Object obj, int i) {
        handleFeedResult((FeedDetailResult) obj, i);
    }

    @Override
    public Object parseResponse(Response response, int i) throws Exception {
        return parseFeed(response, i);
    }

    /**
     * A missing response body gives parse a null stream rather than failing here, and "311" is
     * passed to parse unchanged.
     */
    public FeedDetailResult parseFeed(Response response, int i) throws Exception {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(1048577, this, response, i)) != null) {
            return (FeedDetailResult) invokeLI.objValue;
        }
        FeedResponseParser feedResponseParser = new FeedResponseParser();
        feedResponseParser.channelId = FeedDataManager.getChannelId(this.this$0);
        // val$adFeed and its feedData are dereferenced without a null check, so both must be
        // non-null by the time a response is parsed.
        feedResponseParser.business = this.val$adFeed.feedData.business;
        ResponseBody body = response.body();
        return feedResponseParser.parse(body != null ? body.byteStream() : null, "311");
    }

    public void handleFeedResult(FeedDetailResult feedDetailResult, int i) {
        FeedItem feedItem;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, feedDetailResult, i) == null) {
            // A null result, or a result without a feedItem, ends here with no replacement, and so
            // does a null val$adFeed.
            if (feedDetailResult != null) {
                feedItem = feedDetailResult.feedItem;
            } else {
                feedItem = null;
            }
            if (feedItem != null && this.val$adFeed != null) {
                FeedDataManager.handleAdReplace(this.this$0, feedItem, this.val$adFeed);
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
