/*
 * Models a fastjson-bound ad strategy response: a status block with a code and message, and a data
 * block holding the weight option, the self_ad_info ad description and the kp_ad_opt switch. Each
 * nested class maps JSON keys onto public fields through @JSONField, so the class layers mirror
 * the JSON nesting. Every constructor defers to a Titan interceptor only when $ic is set and
 * otherwise does nothing.
 */
package com.baidu.wenku.adscomponent.business.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

/**
 * 选择策略
 */
public class AdStategyEntity implements Serializable {
    /**
     * Static, so not part of serialized state; no serialVersionUID is declared, so the JVM
     * computes one from the class structure and any field change makes older serialized forms
     * unreadable.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Null when the response has no such object, so readers must check it before descending into
     * the sections.
     */
    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    /**
     * If the interceptor sets bit 1 of context.flag, it runs its own body on thisArg and the
     * constructor returns; otherwise nothing happens, since no field has an initializer.
     */
    public AdStategyEntity() {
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
     * Holds the response's status code and message; mCode stays 0 and mMsg null when their keys
     * are absent.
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
     * Payload with three independent optional sections; any of them is null if its key is missing
     * from the response.
     */
    public static class DataEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @JSONField(name = "weight_ad_opt")
        public AdsWeightEntity mAdsWeightEntity;
        @JSONField(name = "self_ad_info")
        public SelfAdsEntity mSelfAdsEntity;
        @JSONField(name = "kp_ad_opt")
        public KpAdsConfigEntity mKpAdsConfigEntity;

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
         * Wraps a single integer from a_weight_status; a missing key leaves mAdsWeight at 0.
         */
        public static class AdsWeightEntity implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;
            @JSONField(name = "a_weight_status")
            public int mAdsWeight;

            public AdsWeightEntity() {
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
         * Carries the a_switch_status integer for the kp ad option; when the key is absent the
         * value is 0.
         */
        public static class KpAdsConfigEntity implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @JSONField(name = "a_switch_status")
            public int mKpSwitchStatus;

            public KpAdsConfigEntity() {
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
         * Wraps the Android ad description found under a_ad_info; null when that key is absent.
         */
        public static class SelfAdsEntity implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @JSONField(name = "a_ad_info")
            public AndroidAdsEntity mAndroidAdsEntity;

            public SelfAdsEntity() {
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
             * Describes one ad: title and subtitle, a router URL with link and open types, start
             * and expire strings, a device string, an image URL and the self_switch value.
             */
            public static class AndroidAdsEntity implements Serializable {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @JSONField(name = "ad_title")
                public String mTitle;
                @JSONField(name = "ad_sub_title")
                public String mSubTitle;
                @JSONField(name = "router_url")
                public String mRouterUrl;
                /**
                 * The int fields default to 0 when their keys are missing from the JSON.
                 */
                @JSONField(name = "link_type")
                public int mLinkType;
                /**
                 * Times are kept as raw strings; no parsing or validation happens in this class.
                 */
                @JSONField(name = "start_time")
                public String mStartTime;
                @JSONField(name = "expire_time")
                public String mExpireTime;
                @JSONField(name = "device")
                public String mDevice;
                @JSONField(name = "open_type")
                public int mOpenType;
                @JSONField(name = "show_pic_url")
                public String mPicUrl;
                /**
                 * Kept as a raw int; what its values mean is decided by whoever reads it.
                 */
                @JSONField(name = "self_switch")
                public int mSwitch;

                public AndroidAdsEntity() {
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
}
