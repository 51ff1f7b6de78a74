/*
 * Serializable hot-search entry with keyword, keyword type, keyword tag and time, all strings.
 * Each starts empty when the constructor body runs.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class SearchHotModel implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public String mKeyWord;
    public String mKeyWordType;
    public String mKeyWordTag;
    public String mTime;

    public SearchHotModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // If the interceptor sets flag bit 1, this return skips all four defaults, so the
            // strings stay null unless the interceptor fills them.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mKeyWord = "";
        this.mKeyWordType = "";
        this.mKeyWordTag = "";
        this.mTime = "";
    }
}
