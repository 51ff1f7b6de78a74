/*
 * Describes the request that CourseDetailModel.loadCourseAbout sends for a course's "about" data.
 * The constructor stores the course hstr id. buildUrl joins ApiUrls.Urls.wenkuHost with
 * recSourcesPath, and buildMap returns the app's common parameter map with the id added. The
 * constructor and each method defer to the static $ic hook when it is set and yields a result.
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

public class CourseAboutRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Assigned only when the constructor's own body runs; the early return after invokeInitBody
     * skips this assignment.
     */
    public String mCourseHstrId;

    public CourseAboutRequest(String courseHstrId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{courseHstrId};
            interceptable.invokeUnInit(65536, initContext);
            int flags = initContext.flag;
            if ((flags & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.mCourseHstrId = courseHstrId;
    }

    public Map<String, String> buildMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result from the hook is returned as the parameter map, and the common
            // parameters below are not fetched.
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (Map) invokeV.objValue;
            }
        }
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // The key "courseHstrId" is what this endpoint reads; it differs from the keys used by the
        // other course requests.
        params.put("courseHstrId", this.mCourseHstrId);
        return params;
    }

    public String buildUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Rebuilt from the static ApiUrls fields on every call, so a change to those fields
        // applies to the next request.
        return ApiUrls.Urls.wenkuHost + ApiUrls.Urls.recSourcesPath;
    }
}
