/*
 * Serializable recommended-document entry with id, title, image, type and view count. When the
 * constructor body runs, the strings are empty, mType is -1 and mViewCount is 0.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class IndexRecommendDocModel implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public String mDocId;
    public String mTitle;
    public String mImg;
    public int mType;
    public int mViewCount;

    public IndexRecommendDocModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Flag bit 1 hands construction to the interceptor and skips these defaults, leaving
            // mType at 0 instead of -1.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mDocId = "";
        this.mTitle = "";
        this.mImg = "";
        this.mType = -1;
        this.mViewCount = 0;
    }
}
