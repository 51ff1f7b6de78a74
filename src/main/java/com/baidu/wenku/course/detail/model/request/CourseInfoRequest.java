/*
 * Describes the request that CourseDetailModel.loadCourseInfo sends for a course's main detail
 * data. The constructor stores the course id. buildUrl joins ApiUrls.Urls.SERVER with
 * courseInfoPath, and buildMap returns the app's common parameter map with the id added under
 * "courseId". The constructor and each method defer to the static $ic hook whenever it is set and
 * produces a result.
 */
package com.baidu.wenku.course.detail.model.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class CourseInfoRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Written only on the constructor's plain path; when the hook runs the constructor body, the
     * early return skips this line.
     */
    public String mCourseId;

    public CourseInfoRequest(String courseId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{courseId};
            interceptable.invokeUnInit(65536, initContext);
            int flags = initContext.flag;
            if ((flags & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.mCourseId = courseId;
    }

    public Map<String, String> buildMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (Map) invokeV.objValue;
            }
        }
        // The common parameters come from the app service located through ServiceLocator, and the
        // course id is added to that same map before it is returned.
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("courseId", this.mCourseId);
        return params;
    }

    public String buildUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result from the hook is used as the URL, and the join below is skipped.
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Reads the static ApiUrls fields on each call, so the values in effect at request time
        // are used.
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.courseInfoPath;
    }
}
