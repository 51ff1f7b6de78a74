/*
 * Maps a course-collection JSON response through fastjson key names: "data" holds a "course_list"
 * of BuyDataEntity.ListEntity items and a total, and "status" holds a code and a message. Unlike
 * InformationListBean, the status object sits under "status", and the total is a primitive int, so
 * a missing key gives 0 instead of null. Each constructor uses the same interceptor guard and
 * otherwise leaves its fields at their defaults.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.mydocument.find.model.bean.BuyDataEntity;

import java.io.Serializable;
import java.util.List;

public class VideoCollectListEntity implements Serializable {
    public static Interceptable $ic = null;
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the class stays
     * compatible; changing it makes them fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -8300930485489533437L;
    public transient FieldHolder $fh;
    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    public VideoCollectListEntity() {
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

    public static class StatusEntity implements Serializable {
        public static Interceptable $ic = null;
        public transient FieldHolder $fh;
        /**
         * A missing "code" key leaves this at 0, the same value a real code of 0 would give.
         */
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;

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

    public static class DataEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * The presenter casts its list entries to this item type to read the history id when
         * deleting video-collect or audio-viewed items.
         */
        @JSONField(name = "course_list")
        public List<BuyDataEntity.ListEntity> mList;
        @JSONField(name = "total")
        public int mTotal;

        public DataEntity() {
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
}
