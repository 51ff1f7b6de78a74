/*
 * A request whose URL is the server base plus boughtDocPackPath, with only paging parameters.
 */
package com.baidu.wenku.mydocument.find.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

public class AltRequest extends BaseRequest {
    @Override
    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER
                + ApiUrls.Urls.boughtDocPackPath;
    }
}
