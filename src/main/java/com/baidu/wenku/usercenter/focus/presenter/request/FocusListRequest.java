/*
 * Builds the URL and form fields for fetching the focus list. Without a lastId only the common
 * parameters are sent.
 */
package com.baidu.wenku.usercenter.focus.presenter.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class FocusListRequest {
    /**
     * Null unless the one-argument constructor was used; null and empty both select the first
     * page.
     */
    private String lastId;

    public FocusListRequest() {
    }

    public FocusListRequest(String lastId) {
        this.lastId = lastId;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.userSubscribeListPath;
    }

    public Map<String, String> buildMap() {
        Map<String, String> map = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // Paging parameters are only sent when continuing after a previous page
        if (!(this.lastId == null || this.lastId.equals(""))) {
            map.put("last_id", this.lastId);
            map.put("opid", "wk_na");
            map.put("na_uncheck", String.valueOf(1));
        }
        return map;
    }
}
