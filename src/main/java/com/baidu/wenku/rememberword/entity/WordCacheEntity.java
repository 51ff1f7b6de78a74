/*
 * Small serializable record that pairs a word string with an integer study status and has no JSON
 * annotations.
 */
package com.baidu.wenku.rememberword.entity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class WordCacheEntity implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public String word;

    /**
     * The constructor sets this to -1 rather than the default 0, unless the interceptor takes over
     * construction.
     */
    public int studyStatus;

    public WordCacheEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.studyStatus = -1;
    }
}
