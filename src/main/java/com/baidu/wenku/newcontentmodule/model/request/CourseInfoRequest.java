/*
 * Describes a course info request. The endpoint is the host plus the course path from ApiUrls. The
 * parameters are the app's common parameters plus the course id under the key id. The two build
 * methods do not depend on each other and can be called in either order.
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

public class CourseInfoRequest {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String mCourseId;

    /**
     * Stores the course id. When the $ic hook is set and its flag has bit 1, the hook runs instead
     * and mCourseId stays null.
     */
    public CourseInfoRequest(String courseId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{courseId};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mCourseId = courseId;
    }

    /**
     * A non-null hook result is returned in place of the joined URL.
     */
    public String buildRequestUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        return ApiUrls.Urls.xiaoyouHost + ApiUrls.Urls.ksCoursePath;
    }

    /**
     * Writes the id into the map returned by getCommonParamsMap and returns that same map. Any
     * existing id entry is overwritten.
     */
    public Map<String, String> buildFullParamsMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        Map<String, String> map = (Map) ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        map.put("id", this.mCourseId);
        return map;
    }
}
