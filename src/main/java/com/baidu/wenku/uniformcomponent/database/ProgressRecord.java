/*
 * Holds one progress entry as public fields: two longs, mId and mDate, and two strings,
 * mPercentage and mWkId, with no logic beyond a constructor hook.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ProgressRecord {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mDate;
    public long mId;
    public String mPercentage;
    public String mWkId;

    public ProgressRecord() {
        // A Titan patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 of the flag hands the constructor body, with this instance, to the patch.
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
