/*
 * Builds the URL and query parameters for the free-download call. Each instance fixes the page
 * type "113" and the doc id of the reader's current book when it is created. buildFullParamsMap
 * adds both to the app's common parameter map.
 */
package com.baidu.wenku.bdreader.wap;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class FreeDownLoadRequest {


    public String wapFromType;
    public String mDocId;


    public FreeDownLoadRequest() {
        wapFromType = String.valueOf(113);
        mDocId = ReaderController2.mWkBook.mDocID;
    }


    public Map<String, String> buildFullParamsMap() {
        // If the app service gives no map, null is returned and nothing is added.
        Map<String, String> fullParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        if (fullParamsMap != null) {
            // A null value is skipped and never put into the map.
            if (wapFromType != null) {
                fullParamsMap.put("wap_from_type", wapFromType);
                LogUtils2.d("freeDownload", "参数：mWapFromType：" + wapFromType);
            }
            if (mDocId != null) {
                fullParamsMap.put("doc_id", mDocId);
                LogUtils2.d("freeDownload", "参数：mDocID：" + mDocId);
            }
        }
        return fullParamsMap;
    }


    public String buildRequestUrl() {
        StringBuilder builder = new StringBuilder();
        // The URL is only the server base followed by the path; the parameters travel separately
        // as the map.
        builder.append(ApiUrls.Urls.SERVER).append(ApiUrls.Urls.freeDownloadPath);
        return builder.toString();
    }


}
