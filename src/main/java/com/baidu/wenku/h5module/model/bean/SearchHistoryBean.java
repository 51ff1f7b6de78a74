/*
 * Holds one search history record in plain fields with no JSON annotations. The constructor sets
 * mId to -1 and every string to "" rather than null. Those defaults are skipped when the
 * interceptor takes over construction.
 */
package com.baidu.wenku.h5module.model.bean;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SearchHistoryBean {
    public static Interceptable $ic;
    /**
     * Exposed for callers; nothing in this class assigns it to mSource.
     */
    public static final String SEARCH_HISTORY_SOURCE = "na";
    public transient FieldHolder $fh;
    public int mCloudSync;
    public int mId;
    public String mKeyword;
    public String mSource;
    public String mTime;

    public SearchHistoryBean() {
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
        // These run only if the interceptor did not return early above; mCloudSync is left at 0.
        this.mId = -1;
        this.mSource = "";
        this.mKeyword = "";
        this.mTime = "";
    }
}
