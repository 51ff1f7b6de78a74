/*
 * Describes a play record request for one course chapter, carrying duration, time, course id and
 * chapter id as strings. buildRequestUrl joins the host with the user path from ApiUrls, and
 * buildFullParamsMap adds the four values to the common parameters. Nothing here parses or checks
 * the strings.
 */
package com.baidu.wenku.newcontentmodule.model.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PlayRecordRequest {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String duration;
    public String time;
    public String chapterId;
    public String mCourseId;

    /**
     * The parameters come in the order duration, time, courseId, chapterId, which differs from the
     * field order, so callers must keep this order. The hook may run the body instead when its
     * flag has bit 1.
     */
    public PlayRecordRequest(String duration, String time, String courseId, String chapterId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{duration, time, courseId, chapterId};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.duration = duration;
        this.time = time;
        this.chapterId = chapterId;
        this.mCourseId = courseId;
    }

    public String buildRequestUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        return ApiUrls.Urls.xiaoyouHost + ApiUrls.Urls.ksUserPath;
    }

    /**
     * The keys are course_id, time, duration and chapter_id. They are written after the common
     * parameters, so any common entry with the same key is replaced.
     */
    public Map<String, String> buildFullParamsMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        Map<String, String> map = (Map) ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        map.put("course_id", this.mCourseId);
        map.put("time", this.time);
        map.put("duration", this.duration);
        map.put("chapter_id", this.chapterId);
        return map;
    }
}
