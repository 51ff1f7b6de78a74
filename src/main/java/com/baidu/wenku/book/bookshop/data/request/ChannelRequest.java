/*
 * Builds the GET request for one channel's book shop list, which
 * RemoteBookShopDataSource.fetchBookShopList uses.
 */
package com.baidu.wenku.book.bookshop.data.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class ChannelRequest {

    public String channel;

    public ChannelRequest(String channel) {
        this.channel = channel;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> paramsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // Adds the constructor's channel to the common parameters, so the request says which
        // channel to load while the URL stays the same for every channel.
        paramsMap.put("channel", channel);
        return paramsMap;
    }

    public String buildRequestUrl() {
        String url = Urls.SERVER + Urls.wkColumnsPath;
        return url;
    }
}
