/*
 * Prepares a scene configuration request. The constructor maps a section tag to one of two scene
 * ids, and buildRequestUrl joins the server base with the fixed syncmrecall path. buildJsonParams
 * has SearchResultParser turn the scene id into a JSON body, and getSceneId returns the chosen id.
 * Unlike the other requests here, it builds a JSON string rather than a parameter map.
 */
package com.baidu.wenku.findanswer.base.data.favorite.model.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class SceneConfigRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set only in the constructor; the class has no setter, so the scene cannot be changed after
     * construction.
     */
    public String sceneID;

    public SceneConfigRequest(String tag) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{tag};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // Only the exact "wangke" tag selects the first scene; any other tag, null included, falls
        // back to the default scene id.
        if ("wangke".equals(tag)) {
            this.sceneID = "stStudentNaOnlineClassMain120";
        } else {
            this.sceneID = "stAppAnswerMainConfig";
        }
    }

    public String buildRequestUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        return ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
    }

    public String buildJsonParams() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (String) invokeV.objValue;
        }
        return SearchResultParser.buildSceneRequestBody(this.sceneID);
    }

    public String getSceneId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.sceneID;
    }
}
