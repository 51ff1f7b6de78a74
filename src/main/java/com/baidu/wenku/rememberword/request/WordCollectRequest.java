/*
 * Describes the request that collects a word or removes it from the collection, sending the word
 * and an int type with the app's common parameters to the wordcollect endpoint. The constructor
 * stores both values, getParams writes them into the common map, and buildUrl gives the address.
 * Each method returns the static $ic interceptable's object value instead when that is non-null.
 */
package com.baidu.wenku.rememberword.request;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 计划单词收藏和取消收藏
 *
 */
public class WordCollectRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String word;
    /**
     * Sent under the key type; the code does not distinguish its values and passes them to the
     * server as they are.
     */
    public int mType;

    /**
     * Both arguments are boxed into the interceptable's argument array in order; if it claims
     * construction, word stays null and mType stays 0.
     */
    public WordCollectRequest(String word, int type) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = word;
            os[1] = type;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.word = word;
        this.mType = type;
    }

    public Map<String, String> getParams() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (Map) result.objValue;
            }
        }

        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        params.put("word", word);
        // The int becomes decimal text; for example, type 0 is sent as "0".
        params.put("type", mType + "");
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
        return ApiUrls.Urls.SERVER + "naapi/recitewd/wordcollect";
    }
}
