/*
 * Models a JSON response describing a PPT document's pages, which fastjson maps by the @JSONField
 * names: a top-level "data" object holding a "json" string list and a "png" list of page entries,
 * and a "status" object holding a code and a message. Every class is Serializable. Every
 * constructor first checks the static $ic interceptor. When $ic is set and reports flag bit 1, the
 * interceptor runs the construction body and the constructor returns early; otherwise the
 * constructor does nothing more.
 */
package com.baidu.wenku.pptdownload.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class PPTInfoModel implements Serializable {
    /**
     * Static, so one hook is shared by all instances and is never serialized; when non-null, every
     * constructor in this class consults it before running its own body.
     */
    public static Interceptable $ic;
    /**
     * Marked transient so Java serialization skips it along with the static hook.
     */
    public transient FieldHolder $fh;
    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    public static class DataEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "json")
        public List<String> mJson;
        @JSONField(name = "png")
        public List<PngEntity> mPng;

        /**
         * One element of the "png" list, pairing the "pageIndex" integer with the "pageLoadUrl"
         * string.
         */
        public static class PngEntity implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;
            @JSONField(name = "pageIndex")
            public int mPageIndex;
            @JSONField(name = "pageLoadUrl")
            public String mPageLoadUrl;

            public PngEntity() {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InitContext context = TitanRuntime.newInitContext();
                    interceptable.invokeUnInit(65536, context);
                    int flag = context.flag;
                    // Only when bit 1 of the flag set by invokeUnInit is on does the interceptor
                    // take over; the constructor's own (empty) body is then skipped.
                    if ((flag & 1) != 0) {
                        int i = flag & 2;
                        // thisArg has to be set before invokeInitBody so the interceptor
                        // initialises this instance rather than another.
                        context.thisArg = this;
                        interceptable.invokeInitBody(65536, context);
                        return;
                    }
                }
            }
        }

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

    public static class StatusEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * Left at 0 when "code" is missing from the JSON, since an int field defaults to zero.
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

    public PPTInfoModel() {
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
