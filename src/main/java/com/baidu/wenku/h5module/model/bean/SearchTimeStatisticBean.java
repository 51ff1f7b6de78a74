/*
 * Records two long timestamps, an action id and a search type for one search. reset clears them
 * between runs, and toString prints them with their difference. Only the interceptor can replace
 * either method's result.
 */
package com.baidu.wenku.h5module.model.bean;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class SearchTimeStatisticBean implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    
    public long aTime;
    
    public String actionId;
    
    public long bTime;
    
    public int searchType;

    public SearchTimeStatisticBean() {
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
    }

    public void reset() {
        Interceptable interceptable = $ic;
        // If the interceptor returns non-null, the fields are left untouched.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.aTime = 0L;
            this.bTime = 0L;
            // Sets actionId to "", whereas a new instance has it null. toString therefore prints
            // actionId='null' before the first reset and actionId='' after it.
            this.actionId = "";
            this.searchType = 0;
        }
    }

    @Override
    public String toString() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        // ocrTime is derived, not stored: aTime 1000 and bTime 1250 print ocrTime=250, and a bTime
        // earlier than aTime prints a negative value. searchType is an int but is printed inside
        // quotes.
        return "SearchTimeStatisticBean{actionId='" + this.actionId + "', aTime=" + this.aTime + ", bTime=" + this.bTime + ", ocrTime=" + (this.bTime - this.aTime) + ", searchType='" + this.searchType + "'}";
    }
}
