/*
 * Holds what a FeedFetchResult network callback needs: the owning FeedDataManager, a fetch id, an
 * OnFetchListener and a tag.
 */
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.model.FeedFetchResult;
import com.baidu.searchbox.network.callback.NetworkStatResponseCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FeedDataManager$9 implements NetworkStatResponseCallback<FeedFetchResult> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FeedDataManager this$0;
    public long val$id;
    public FeedDataManager.OnFetchListener val$listener;
    public String val$tag;

    /**
     * The arguments are boxed into initArgs for the interceptor. When it sets flag bit 1, it runs
     * the init body and none of the four fields is assigned here, so they keep their defaults of 0
     * and null.
     */
    public FeedDataManager$9(FeedDataManager feedDataManager2, long j, FeedDataManager.OnFetchListener onFetchListener, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {feedDataManager2, Long.valueOf(j), onFetchListener, str};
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
        this.val$id = j;
        this.val$listener = onFetchListener;
        this.val$tag = str;
    }
}
