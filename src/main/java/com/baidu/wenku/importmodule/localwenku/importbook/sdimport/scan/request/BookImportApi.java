/*
 * Supplies the app's common request parameters and a URL formed by appending localReceivePath to
 * the server base.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.scan.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class BookImportApi {
    public Map<String, String> buildCommonParams() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.localReceivePath;
    }
}
