/*
 * Builds the URL and form parameters for adding one answer to the favorites. The constructor
 * stores the id, and buildUrl joins the server base with the collect path. buildMap starts from
 * the app-wide common parameters, adds the id and the add action, and then merges the base class
 * map, so a content type set through registerSection is sent as well. Each method first offers the
 * call to the static interceptor $ic and returns its result when it gives one.
 */
package com.baidu.wenku.findanswer.base.data.favorite.model.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class AddFavoriteRequest extends BaseFavoriteRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String bookId;

    public AddFavoriteRequest(String bookId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{bookId};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When the interceptor sets bit 1 of the flag, it has already run the constructor body
            // itself, so the field assignment below is skipped.
            if ((flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.bookId = bookId;
    }

    public String buildUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.answerCollectPath;
    }

    @Override // com.baidu.wenku.findanswer.base.data.favorite.model.request.BaseFavoriteRequest
    public Map<String, String> buildMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("answerId", this.bookId);
        commonParamsMap.put("action", "add");
        // The base map is merged last, so its content_type key replaces any common parameter of
        // the same name.
        commonParamsMap.putAll(super.buildMap());
        return commonParamsMap;
    }
}
