/*
 * Holds one search-history row (id, keyword, time); SearchHistoryDao fills all three when reading
 * and uses only keyword and time when saving.
 */
package com.baidu.wenku.book.search.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SearchHistoryItem {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public int mId;
    public String mKeyword;
    public long mTime;

    /**
     * mId starts at -1 and mKeyword at an empty string, while mTime stays 0. An intercepted init
     * body skips both assignments.
     */
    public SearchHistoryItem() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int bodyFlag = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.mId = -1;
        this.mKeyword = "";
    }
}
