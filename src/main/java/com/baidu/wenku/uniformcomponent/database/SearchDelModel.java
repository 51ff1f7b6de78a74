/*
 * Serializable record of a deleted search item, holding a row id, a document id and a keyword.
 * Both strings are empty after the default constructor body.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class SearchDelModel implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public String mDocId;
    public String mKeyword;

    public SearchDelModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When an interceptor sets flag bit 1 it takes over construction, and the return skips
            // both defaults, so the strings stay null unless it assigns them.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mDocId = "";
        this.mKeyword = "";
    }
}
