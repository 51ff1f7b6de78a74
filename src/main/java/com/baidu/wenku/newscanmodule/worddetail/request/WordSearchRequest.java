/*
 * Builds a request that looks up entries for a word: the URL comes from a configured constant, and
 * the parameters are the app's common ones plus "type" set to "word" and the word as "query".
 */
package com.baidu.wenku.newscanmodule.worddetail.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 根据关键字拉取词条
 */
public class WordSearchRequest {

    public String word;

    public WordSearchRequest(String word) {
        this.word = word;
    }

    public String buildRequestUrl() {
        return ApiUrls2.entityByWordUrl;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> fullParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        fullParamsMap.put("type", "word");
        fullParamsMap.put("query", word);
        return fullParamsMap;
    }
}
