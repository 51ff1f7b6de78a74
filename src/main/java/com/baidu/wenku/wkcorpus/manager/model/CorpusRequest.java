/*
 * Describes the pack-info request. The URL is the configured server plus the pack-info path. The
 * parameters are the app's common map with doc_id set to the book id.
 */
package com.baidu.wenku.wkcorpus.manager.model;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 功能：资料包请求类
 */
public class CorpusRequest {
    public String mBookId;

    public CorpusRequest(String bookId) {
        mBookId = bookId;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.packInfoPath;
    }

    public Map<String, String> buildMap() {
        Map<String, String> map = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // put replaces any doc_id already present in the common map.
        map.put("doc_id", mBookId);
        return map;
    }
}
