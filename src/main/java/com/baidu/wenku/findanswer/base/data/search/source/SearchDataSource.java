package com.baidu.wenku.findanswer.base.data.search.source;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.findanswer.base.data.search.SearchAnswerRequest;
import com.baidu.wenku.findanswer.base.data.search.model.AnswerQuery;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.List;

/**
 * Requests answer search results for a query and passes them to the callback.
 */
public class SearchDataSource {

    /**
     * callback may be null; the request is still sent and its outcome dropped. Every failure
     * reaches the callback as code 5.
     */
    public void search(AnswerQuery query, final int pageNum, int pageSize, final AnswerSearchCallback callback) {
        SearchAnswerRequest request = new SearchAnswerRequest(query, pageNum, pageSize);
        HttpRequestManager.getInstance().postFormAsync(request.buildUrl(), request.buildMap(), new CodedCallback() {
            @Override
            public void onFailure(int statusCode, String responseString) {
                if (callback != null) {
                    callback.onFailture(5, "网络请求失败");
                }
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    JSONObject obj = JSON.parseObject(responseString).getJSONObject("data");
                    AnswerTopCardEntity topCard = null;
                    if (obj.containsKey("card")) {
                        try {
                            topCard = JSON.parseObject(obj.getJSONObject("card").toString(), AnswerTopCardEntity.class);
                        } catch (Exception e) {
                            LogUtils2.d(e.toString());
                        }
                    }
                    List<AnswerSearchItemEntity> items = JSON.parseArray(obj.getJSONArray("answers").toString(), AnswerSearchItemEntity.class);
                    if (topCard != null && (topCard.dir == null || topCard.dir.isEmpty())) {
                        topCard = null;
                    }
                    if (callback != null) {
                        callback.onSuccess(statusCode, pageNum, obj.getIntValue("total"), items, topCard);
                    }
                } catch (Throwable th) {
                    if (callback != null) {
                        callback.onFailture(5, "网络请求失败");
                    }
                }
            }
        });
    }
}
