/*
 * Serializable history entry for one package: id, document and view counts, title, cover, prices,
 * a reading time and a cloud-sync int. Only mPckId and mTitle get empty-string defaults.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class CorpusHistoryModel implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public String mPckId;
    /**
     * These strings are not defaulted, so they start null. The long and int fields start at 0.
     */
    public String mDocCount;
    public String mViewCount;
    public String mTitle;
    public String mCover;
    public String mPrice;
    public String mOriginalPrice;
    public long mReadintTime;
    public int mCloudSync;

    public CorpusHistoryModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the interceptor owns construction it returns here, before the two defaults
            // below.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mPckId = "";
        this.mTitle = "";
    }
}
