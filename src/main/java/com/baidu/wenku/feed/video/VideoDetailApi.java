package com.baidu.wenku.feed.video;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 资讯视频详情页的两个请求：视频详情（GET，按 id），推荐列表（POST JSON，按频道 id 与名称）
 */
public class VideoDetailApi {
    public static final String DETAIL_PATH = "naapi/feed/videodetail?";
    public static final String RECOMMEND_PATH = "naapi/feed/list?";

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + DETAIL_PATH;
    }

    public Map<String, String> buildDetailParams(String id) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("id", id);
        return params;
    }

    public String buildRecommendUrl() {
        return ApiUrls.Urls.SERVER + RECOMMEND_PATH;
    }

    /**
     * 推荐列表请求体：公共参数加频道 id（tab_id）与频道名（tab_name）
     */
    public String buildRecommendParams(String tabId, String tabName) {
        JSONObject body = new JSONObject();
        body.putAll(ServiceLocator.getInstance().getAppService().getCommonParamsMap());
        body.put("tab_id", tabId);
        body.put("tab_name", tabName);
        return body.toJSONString();
    }
}
