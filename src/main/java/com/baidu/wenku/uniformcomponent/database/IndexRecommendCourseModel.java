/*
 * Serializable recommended-course entry holding course id, title, image, video and view counts,
 * price, original price and media type. Unless an interceptor claims construction through flag bit
 * 1, the constructor sets the strings to empty and every int to 0.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class IndexRecommendCourseModel implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public String mCourseId;
    public String mTitle;
    public String mImg;
    public int mVideoCount;
    public int mViewCount;
    /**
     * Both prices are plain ints; nothing here fixes their unit.
     */
    public int mPrice;
    public int mOriPrice;
    public int mMediaType;

    public IndexRecommendCourseModel() {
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
        this.mCourseId = "";
        this.mTitle = "";
        this.mImg = "";
        // These zero assignments repeat the value Java already gives int fields, so only the three
        // string defaults above change a normally built object.
        this.mVideoCount = 0;
        this.mViewCount = 0;
        this.mPrice = 0;
        this.mOriPrice = 0;
        this.mMediaType = 0;
    }
}
