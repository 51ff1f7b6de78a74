/*
 * Wraps a paged course history response that fastjson binds from JSON. The "status" object holds a
 * numeric code and a message, and the "data" object holds the page's CourseListEntity items plus
 * the pn, rn and total counters. Every class here implements Serializable, so the whole tree can
 * go through Java serialization, with each transient $fh field left out. As in the other beans,
 * each constructor hands control to the static $ic interceptor when it is set and turns on the low
 * bit of the context flag.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseHistoryModel implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @JSONField(name = "data")
    public CourseHistroyData mData;

    @JSONField(name = "status")
    public StatusEntity mStatus;

    public static class CourseHistroyData implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * This field is typed as ArrayList and no constructor here creates it, so it stays null
         * unless the JSON supplies "audioList".
         */
        @JSONField(name = "audioList")
        public ArrayList<CourseListEntity> mAudioList;

        @JSONField(name = "pn")
        public int mPn;

        @JSONField(name = "rn")
        public int mRn;

        @JSONField(name = "total")
        public int mTotal;

        public CourseHistroyData() {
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
    }

    public static class StatusEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * The code is zero-initialized, so a response without "code" reads as 0.
         */
        @JSONField(name = "code")
        public int mCode;

        /**
         * The field is typed as Object so the "msg" value can bind whatever JSON shape arrives;
         * readers must check its type before casting.
         */
        @JSONField(name = "msg")
        public Object mMsg;

        public StatusEntity() {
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
    }

    public CourseHistoryModel() {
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
}
