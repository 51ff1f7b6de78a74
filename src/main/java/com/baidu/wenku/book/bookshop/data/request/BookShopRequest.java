/*
 * Supplies the URL and query parameters for the channel list request made by
 * RemoteBookShopDataSource.fetchChannels: the app's common parameters, sent to SERVER joined with
 * bookChannelPath.
 */
package com.baidu.wenku.book.bookshop.data.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class BookShopRequest {

    public Map<String, String> buildFullParamsMap() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }

    public String buildRequestUrl() {
        return Urls.SERVER + Urls.bookChannelPath;
    }
}
