/*
 * Plain record for one progress entry, whose public fields ProgressAdapter copies to and from the
 * `progress` table; mTitle is stored in the `docTitle` column.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class Progress {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mDate;
    public long mId;
    public String mPath;
    public String mPercentage;
    public String mPosition;
    public String mTitle;
    public int mType;
    public String mWkId;

    public Progress() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // Unless the interceptor sets bit 1 of flag, nothing happens here, so mId starts at 0
            // and ProgressAdapter.exists reports the object as not stored.
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int ignoredFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
