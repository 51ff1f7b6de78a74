/*
 * Describes one request that adds a video course to the collection or cancels it. The caller
 * supplies the course id and an action code. buildUrl joins the server root with the video collect
 * path, and buildMap puts the id and the action onto the shared common parameters.
 */
package com.baidu.wenku.course.collect;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class CourseCollectRequest {
    public int mAction;
    public String mCourseId;

    public CourseCollectRequest(String cuid, int action) {
        this.mAction = -1;
        this.mCourseId = cuid;
        this.mAction = action;
    }

    public String buildUrl() {
        StringBuilder sbServer = new StringBuilder();
        sbServer.append(ApiUrls.Urls.SERVER);
        sbServer.append(ApiUrls.Urls.videoCourseCollectPath);
        return sbServer.toString();
    }

    public Map<String, String> buildMap() {
        Map<String, String> requestMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        requestMap.put("courseHstrId", this.mCourseId);
        // 1 adds the course to the collection, 0 removes it
        if (this.mAction == 1) {
            requestMap.put("act", "add");
        } else if (this.mAction == 0) {
            requestMap.put("act", "cancel");
        }
        // Any action other than 1 or 0 leaves the act key unset, so only the course id is added.
        return requestMap;
    }
}
