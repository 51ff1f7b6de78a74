/*
 * Describes the paged request for an answer's content. buildUrl joins the server base with the
 * view path from ApiUrls. buildParams starts from the app's common parameter map and adds
 * answer_id, pn and rn. Each method first offers the call to the static $ic hook and uses the
 * hook's non-null result instead.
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

public class AnswerPageRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AnswerItemEntity answerItem;
    /**
     * Sent as the pn parameter; no range check is made here.
     */
    public int pageNumber;
    /**
     * Sent as the rn parameter, the number of entries requested per page.
     */
    public int pageSize;

    public AnswerPageRequest(AnswerItemEntity answerItemEntity, int pageNumber, int pageSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{answerItemEntity, Integer.valueOf(pageNumber), Integer.valueOf(pageSize)};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int maskedFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // All three values are stored unchecked; a null entity makes buildParams throw when it
        // reads bookId.
        this.answerItem = answerItemEntity;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public String buildUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.answerViewPath;
    }

    public Map<String, String> buildParams() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("answer_id", this.answerItem.bookId);
        // Appending an empty string turns the int into decimal text, so pageNumber 2 is sent as
        // pn=2 and a negative value goes out as written.
        commonParamsMap.put("pn", this.pageNumber + "");
        commonParamsMap.put("rn", this.pageSize + "");
        return commonParamsMap;
    }
}
