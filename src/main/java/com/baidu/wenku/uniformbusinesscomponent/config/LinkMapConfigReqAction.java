/*
 * Describes the link-map request: the endpoint URL built on the configured server base, a JSON
 * body for one fixed scene, and that scene's id for reading the reply. All three values come from
 * constants, and each method returns the hook's result instead whenever the static hook supplies
 * one.
 */
package com.baidu.wenku.uniformbusinesscomponent.config;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class LinkMapConfigReqAction {
    public static Interceptable $ic;
    /**
     * This scene id is used both in the request body and when extracting the response, which keeps
     * the two in step; changing it changes both.
     */
    public static final String SULA_SCENE_ID_ST_DOMAIN_NA_NAME = "stDomainNaName";
    public transient FieldHolder $fh;

    public LinkMapConfigReqAction() {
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
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // The path is appended directly, so ApiUrls.Urls.SERVER must end with a slash for the URL
        // to be well formed.
        return ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
    }

    public String buildJsonParams() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // SearchResultParser builds the body from the scene id alone, and no per-call data is
        // added.
        return SearchResultParser.buildSceneRequestBody(SULA_SCENE_ID_ST_DOMAIN_NA_NAME);
    }

    public String getSceneId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return SULA_SCENE_ID_ST_DOMAIN_NA_NAME;
    }
}
