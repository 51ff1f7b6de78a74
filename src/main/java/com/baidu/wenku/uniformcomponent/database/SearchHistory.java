/*
 * Plain model object for one search-history row, read and written field by field by
 * SearchHistoryAdapter; when no interceptor is installed in $ic, its constructor does nothing.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SearchHistory {
    public static Interceptable $ic;

    /**
     * Row key; SearchHistoryAdapter.exists treats 0 or below as not stored.
     */
    public long mId;

    public String mKeyWord;

    /**
     * Stored in the integer time column.
     */
    public long mTime;
    public transient FieldHolder $fh;

    public SearchHistory() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }
}
