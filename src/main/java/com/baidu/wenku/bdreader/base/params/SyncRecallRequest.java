/*
 * Builds a scene recall request that supplies a JSON string body instead of a parameter map. The
 * URL is Urls.SERVER plus a fixed path. buildJsonParams has
 * SearchResultParser.buildSceneRequestBody build the body for a scene id, and getSceneId returns
 * that same id. The class holds no instance state, so each method returns the same value on each
 * call unless the static $ic hook answers first.
 */
package com.baidu.wenku.bdreader.base.params;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class SyncRecallRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * With no fields to set, the constructor's only work is letting the hook run a replacement
     * body.
     */
    public SyncRecallRequest() {
        // Titan hotfix hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public String buildRequestUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return Urls.SERVER + "gsula/sula/syncmrecall";
    }

    public String buildJsonParams() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // This passes the same scene id literal that getSceneId returns. Changing one without the
        // other makes the body and the reported scene disagree.
        return SearchResultParser.buildSceneRequestBody("stAppReaderViewBar");
    }

    public String getSceneId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048578, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Kept in step with the literal passed to buildSceneRequestBody in buildJsonParams.
        return "stAppReaderViewBar";
    }
}
