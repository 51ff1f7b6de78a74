/*
 * Serializable record holding only a row id and mPckId. The constructor sets mPckId to an empty
 * string unless a Titan interceptor handles construction.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class CorpusHistoryDelModel implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;

    public String mPckId;

    public CorpusHistoryDelModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // An early return on flag bit 1 skips the assignment below, so mPckId stays null
            // unless the interceptor sets it.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mPckId = "";
    }
}
