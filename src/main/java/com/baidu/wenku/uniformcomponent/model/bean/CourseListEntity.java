/*
 * Describes one course in a history list. fastjson fills it from keys such as "courseHstrId",
 * "thumb_img" and the two "na_"-prefixed prices, and an unannotated checked flag tracks selection.
 * After the usual interceptor check, the constructor clears that flag. setChecked and isChecked
 * let the static $ic interceptor answer first.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class CourseListEntity implements Serializable {
    public static Interceptable $ic;
    /**
     * The fixed serialization id keeps Java-serialized courses readable when fields change,
     * including inside the ArrayList held by CourseHistoryModel.
     */
    public static final long serialVersionUID = 4880325397604162769L;
    public transient FieldHolder $fh;

    public boolean mChecked;

    @JSONField(name = "all_play_count")
    public String mAllPlayCount;

    @JSONField(name = "courseHstrId")
    public String mCourseId;

    @JSONField(name = "createTime")
    public long mCreateTime;
    /**
     * mDesc has no annotation, so fastjson binds it under its own field name.
     */
    public String mDesc;

    @JSONField(name = "thumb_img")
    public String mImgUrl;

    @JSONField(name = "na_ori_price")
    public int mOriPrice;

    @JSONField(name = "na_current_price")
    public int mPrice;

    @JSONField(name = "router")
    public String mRouter;

    @JSONField(name = "time")
    public long mTime;

    @JSONField(name = "title")
    public String mTitle;

    @JSONField(name = "type")
    public int mType;

    @JSONField(name = "video_counts")
    public int mVideoCount;

    public CourseListEntity() {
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
        this.mChecked = false;
    }

    public void setChecked(boolean checked) {
        Interceptable interceptable = $ic;
        // The field changes only when the interceptor is unset or returns null for the call.
        if (interceptable == null || interceptable.invokeZ(1048577, this, checked) == null) {
            this.mChecked = checked;
        }
    }

    public boolean isChecked() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result supplies the answer; otherwise the method returns the stored flag.
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return this.mChecked;
    }
}
