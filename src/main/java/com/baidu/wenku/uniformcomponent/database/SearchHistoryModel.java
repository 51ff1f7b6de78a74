/*
 * Serializable search-history row with keyword, time string, a cloud-sync int and a source string.
 * The constructor sets the three strings to empty unless the interceptor claims construction.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class SearchHistoryModel implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public String mKeyword;
    public String mTime;
    /**
     * mCloudSync is not assigned in the constructor and stays 0.
     */
    public int mCloudSync;

    public String mSource;

    public SearchHistoryModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Flag bit 1 hands the body to the interceptor and returns before the defaults.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mSource = "";
        this.mKeyword = "";
        this.mTime = "";
    }
}
