/*
 * Serializable learning-item entry holding document and lw ids, title, image, type, doc type,
 * create and modify times, course number, view count and a new marker. Unless an interceptor takes
 * over, the constructor sets strings to empty, the three int markers to -1 and both times to 0.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class IndexLearnModel implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public String mDocId;
    public String mLwId;
    public String mTitle;
    public String mImg;
    public int mType;
    public int mDocType;
    public long mCreateTime;
    public long mModTime;
    public String mModTimeStr;
    /**
     * mCourseNum and mViewCount get no default, so they stay null after construction.
     */
    public String mCourseNum;
    public String mViewCount;
    public int mIsNew;

    public IndexLearnModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // An interceptor that sets flag bit 1 replaces this body. Then mType, mDocType and
            // mIsNew are left at 0 rather than -1.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mDocId = "";
        this.mLwId = "";
        this.mTitle = "";
        this.mImg = "";
        // -1 differs from Java's int default, so code can tell an unassigned field from one set to
        // 0.
        this.mType = -1;
        this.mDocType = -1;
        this.mCreateTime = 0;
        this.mModTime = 0;
        this.mModTimeStr = "";
        this.mIsNew = -1;
    }
}
