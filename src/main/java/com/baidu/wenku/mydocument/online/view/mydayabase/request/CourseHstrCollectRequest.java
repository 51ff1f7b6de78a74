/*
 * Builds the request that adds or cancels course favorites from a list of course IDs and an action
 * code. buildMap joins the IDs into one comma-separated parameter next to the common parameters.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.request;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;
import java.util.Map;

public class CourseHstrCollectRequest {
    public List<String> courseHstrIds;
    public int mAction;

    public CourseHstrCollectRequest(List<String> courseHstrIds, int action) {
        this.courseHstrIds = courseHstrIds;
        this.mAction = action;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.videoCourseCollectPath;
    }

    /**
     * For example, IDs ["12", "", "34"] become courseHstrId "12,34", because empty IDs are skipped
     * and the trailing comma is cut. The list must not be null, since the loop iterates it.
     */
    public Map<String, String> buildMap() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        StringBuilder stringBuilder = new StringBuilder();

        for (String id : courseHstrIds) {
            if (!TextUtils.isEmpty(id)) {
                stringBuilder.append(id).append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        params.put("courseHstrId", stringBuilder.toString());
        // Action 1 sends act=add and 0 sends act=cancel. Any other value sends no act parameter.
        if (mAction == 1) {
            params.put("act", "add");
        } else if (mAction == 0) {
            params.put("act", "cancel");
        }
        return params;
    }
}
