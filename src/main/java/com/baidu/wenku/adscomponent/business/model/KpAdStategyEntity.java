/*
 * Models a kp ad strategy response for fastjson: a data block whose ad_type entry holds a single
 * Android type string, plus a status block with a code and message. The nested classes mirror
 * those JSON layers. Each constructor defers to a Titan interceptor only when $ic is set.
 */
package com.baidu.wenku.adscomponent.business.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class KpAdStategyEntity implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Null when the response has no "data" object; check it before reading mAdtype.
     */
    @JSONField(name = "data")
    public DataEntity mData;
    public StatusEntity mStatus;

    /**
     * Bit 1 of context.flag lets the interceptor run its own body on thisArg and skip the rest;
     * otherwise construction does nothing extra.
     */
    public KpAdStategyEntity() {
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

    /**
     * Same shape as AdStategyEntity.StatusEntity but a separate class; mCode is 0 if the key is
     * missing.
     */
    public static class StatusEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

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

    /**
     * Holds only the ad_type section; null when that key is absent.
     */
    public static class DataEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @JSONField(name = "ad_type")
        public ADtypeEntity mAdtype;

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

        /**
         * Reads the "android" key as a raw string; any mapping from that string to an ad type is
         * left to callers.
         */
        public static class ADtypeEntity implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @JSONField(name = "android")
            public String mAndroidType;

            public ADtypeEntity() {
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
}
