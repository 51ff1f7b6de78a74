/*
 * Holds the optional content type shared by the add and delete favorite requests and turns it into
 * a request parameter. registerSection sets the type from a section tag, and buildMap emits it
 * only when it is set. registerSection must therefore run before buildMap for the type to be sent.
 */
package com.baidu.wenku.findanswer.base.data.favorite.model.request;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.HashMap;
import java.util.Map;

public class BaseFavoriteRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Stays null unless registerSection sees the "wangke" tag.
     */
    public String mContentType;

    public BaseFavoriteRequest() {
        Interceptable interceptable = $ic;
        // Titan hook: an installed patch may take over the constructor body
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public void registerSection(String tag) {
        Interceptable interceptable = $ic;
        // The method's own body runs when no interceptor is installed or when the interceptor
        // returns null for this call.
        if (interceptable == null || interceptable.invokeL(1048577, this, tag) == null) {
            // Any other tag leaves mContentType as it was, so an earlier value is not cleared.
            if ("wangke".equals(tag)) {
                this.mContentType = "1";
            }
        }
    }

    public Map<String, String> buildMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Map) invokeV.objValue;
        }
        // A new map is made on each call; it stays empty when no content type is set.
        Map<String, String> result = new HashMap<>();
        if (!TextUtils.isEmpty(this.mContentType)) {
            result.put("content_type", this.mContentType);
        }
        return result;
    }
}
