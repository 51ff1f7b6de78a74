/*
 * Describes the server call that fetches one answer's download data. buildUrl joins the server
 * base with the download path from ApiUrls. buildParams takes the app's common parameter map and
 * adds answer_id. Each method first offers the call to the static $ic hook and returns the hook's
 * result instead when it is non-null.
 */
package com.baidu.wenku.findanswer.detail.model.info.manager.model.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class AnswerItemRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Must be non-null by the time buildParams runs, which reads its bookId.
     */
    public AnswerItemEntity answerItem;

    public AnswerItemRequest(AnswerItemEntity answerItemEntity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{answerItemEntity};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int maskedFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // Stored as given with no null check, so a null entity only fails later in buildParams.
        this.answerItem = answerItemEntity;
    }

    public String buildUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        // Uses the download path, unlike the paged request, which targets the view path on the
        // same server.
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.answerDownloadPath;
    }

    public Map<String, String> buildParams() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // answer_id is filled from the item's bookId; an entry already under that key in the
        // common map is replaced.
        commonParamsMap.put("answer_id", this.answerItem.bookId);
        return commonParamsMap;
    }
}
