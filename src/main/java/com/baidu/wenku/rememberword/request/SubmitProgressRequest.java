/*
 * Describes the request that uploads study progress. It wraps a StudyProgressEntity, and getParams
 * sends the entity's groupId and its list, serialised to a JSON string with fastjson, alongside
 * the app's common parameters to the submit endpoint. getParams and buildUrl each let the static
 * $ic interceptable answer first when its result is non-null.
 */
package com.baidu.wenku.rememberword.request;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.rememberword.entity.StudyProgressEntity;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 提交背单词进度接口
 *
 */
public class SubmitProgressRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Read only in getParams, so changes made to the entity after construction are still sent,
     * because only the reference is stored.
     */
    public StudyProgressEntity progress;

    public SubmitProgressRequest(StudyProgressEntity progress) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = progress;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Assigned only on the default path; if the interceptable claims construction, progress
        // stays null.
        this.progress = progress;
    }

    public Map<String, String> getParams() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (Map) result.objValue;
            }
        }

        // A null progress throws NullPointerException here when groupId is read.
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("groupId", progress.groupId);
        // JSON.toJSONString encodes the whole list as one text value, so the server receives a
        // single list parameter rather than one per entry; an empty list gives "[]".
        params.put("list", JSON.toJSONString(progress.list));
        return params;
    }

    public String buildUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Appended directly to the configured server base.
        return ApiUrls.Urls.SERVER + "naapi/recitewd/submit";
    }
}
