/*
 * Describes the request for an answer's useful data of a given type. The constructor stores the
 * answer id and setType stores the type. buildUrl and buildMap turn these into the answer-useful
 * URL and a parameter map. Each method defers to the static $ic interceptor when it returns a
 * value.
 */
package com.baidu.wenku.findanswer.base.data.answer.detail;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class AnswerTypeRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String answerId;
    /**
     * Stays null until setType is called; buildMap reads it as it is, so setType should come
     * before buildMap.
     */
    public String mType;

    public AnswerTypeRequest(String answerId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may replace the constructor body
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = answerId;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Left unset when the interceptor replaces the constructor body.
        this.answerId = answerId;
    }

    public void setType(String type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, type) == null) {
            this.mType = type;
        }
    }

    public String buildUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) ? Urls.SERVER + Urls.answerUsefulPath : (String) invokeV.objValue;
    }

    public Map<String, String> buildMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        // Starts from the app's common parameters and adds answer_id and type, e.g. after
        // setType("2") the map carries type=2 alongside answer_id.
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("answer_id", this.answerId);
        commonParamsMap.put("type", this.mType);
        return commonParamsMap;
    }
}
