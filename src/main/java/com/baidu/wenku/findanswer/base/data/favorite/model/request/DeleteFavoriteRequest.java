/*
 * Builds the URL and parameters for removing favorites, possibly several answers at once. It uses
 * the same collect path as the add request, but with the del action. All ids go out as one
 * comma-separated answerId value built by joinAnswerIds. Like the add request, it starts from the
 * common parameters and merges the base class map last, so registerSection must run beforehand for
 * a content type to be included.
 */
package com.baidu.wenku.findanswer.base.data.favorite.model.request;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;
import java.util.Map;

public class DeleteFavoriteRequest extends BaseFavoriteRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Only the reference is stored, so changes the caller makes to this list show up in the next
     * buildMap.
     */
    public List<String> answerIds;

    public DeleteFavoriteRequest(List<String> answerIds) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{answerIds};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.answerIds = answerIds;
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
        commonParamsMap.put("answerId", joinAnswerIds());
        commonParamsMap.put("action", "del");
        commonParamsMap.putAll(super.buildMap());
        return commonParamsMap;
    }

    // Joins the answer ids into one comma-separated string
    private String joinAnswerIds() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, this)) != null) {
            return (String) invokeV.objValue;
        }
        String joinedId = "";
        List<String> list = this.answerIds;
        if (list != null) {
            for (int i = 0; i < this.answerIds.size(); i++) {
                // Each id is appended with a trailing comma, so ["a","b"] gives "a,b," before
                // trimming; a null element is appended as the text "null".
                joinedId = joinedId + this.answerIds.get(i) + ",";
            }
        }
        // Drops the one trailing comma, so ["a","b"] yields "a,b". A null or empty list yields the
        // empty string unchanged.
        return (TextUtils.isEmpty(joinedId) || !joinedId.endsWith(",")) ? joinedId : joinedId.substring(0, joinedId.length() - 1);
    }
}
