/*
 * Runs one page of answer search by turning SearchParams and paging into a SearchRequest and
 * posting its form fields asynchronously to the request's URL. The network callback then reports
 * to the AnswerSearchCallback. On success the response's data object is parsed into an optional
 * top card, a list of answer items and a total count. Any failure, whether from the network or
 * from parsing, reaches the callback as onFailture with code 5. The callback may be null, in which
 * case results are dropped.
 */
package com.baidu.wenku.onlineclass.base.data.search.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.onlineclass.base.data.request.SearchParams;
import com.baidu.wenku.onlineclass.base.data.search.remote.request.SearchRequest;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.List;

/**
 * Requests answer search results and passes them to the callback.
 */
public class SearchFetcher {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public SearchFetcher() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Returns at once, and results arrive later through the callback. The pageNo passed in is
     * echoed back to the callback as the page number, not read from the response.
     */
    public void search(SearchParams params, final int pageNo, int pageSize, final AnswerSearchCallback callback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{params, Integer.valueOf(pageNo), Integer.valueOf(pageSize), callback}) == null) {
            SearchRequest request = new SearchRequest(params, pageNo, pageSize);
            HttpRequestManager.getInstance().postFormAsync(request.buildUrl(), request.buildMap(), new CodedCallback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                // com.baidu.wenku.netcomponent.callback.CodedCallback
                public void onFailure(int statusCode, String responseString) {
                    Interceptable interceptable = $ic;
                    // The status code and response text are ignored; every network failure is
                    // reported with the same code 5 and message.
                    if (interceptable == null || interceptable.invokeIL(1048576, this, Integer.valueOf(statusCode), responseString) == null) {
                        if (callback != null) {
                            callback.onFailture(5, "网络请求失败");
                        }
                    }
                }

                @Override
                // com.baidu.wenku.netcomponent.callback.CodedCallback
                public void onSuccess(int statusCode, String responseString) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048577, this, Integer.valueOf(statusCode), responseString) == null) {
                        try {
                            // A response without a data object leaves obj null, so the next line
                            // throws and the outer catch turns it into a failure.
                            JSONObject obj = JSON.parseObject(responseString).getJSONObject("data");
                            AnswerTopCardEntity topCard = null;
                            if (obj.containsKey("card")) {
                                // The card is optional: a malformed card is only logged and left
                                // null, so the answer list can still be delivered.
                                try {
                                    topCard = JSON.parseObject(obj.getJSONObject("card").toString(), AnswerTopCardEntity.class);
                                } catch (Exception e) {
                                    LogUtils2.d(e.toString());
                                }
                            }
                            // Unlike the card, a missing or malformed answers array fails the
                            // whole response through the outer catch.
                            List<AnswerSearchItemEntity> items = JSON.parseArray(obj.getJSONArray("answers").toString(), AnswerSearchItemEntity.class);
                            int pn = pageNo;
                            // fastjson's getIntValue yields 0 when total is absent, so a response
                            // without it reports a total of 0.
                            int total = obj.getIntValue("total");
                            // A card whose dir is null or empty is dropped, so the callback
                            // receives null rather than a card with nothing to list.
                            if (topCard != null && (topCard.dir == null || topCard.dir.isEmpty())) {
                                topCard = null;
                            }
                            if (callback != null) {
                                callback.onSuccess(statusCode, pn, total, items, topCard);
                            }
                        } catch (Throwable th) {
                            if (callback != null) {
                                callback.onFailture(5, "网络请求失败");
                            }
                        }
                    }
                }
            });
        }
    }
}
