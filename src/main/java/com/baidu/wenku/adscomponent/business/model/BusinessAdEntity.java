/*
 * Models the ucenterconf configuration returned by the ads request: a channel entry, a g_notice
 * entry and a list of op entries, each bound to JSON keys by @JSONField. AdsRepository parses
 * responses into it with fastjson, and AdsManager reads mGNotice and mOp from the cached instance,
 * so any part may be null when the response omits it. Each constructor defers to a Titan
 * interceptor only when $ic is set.
 */
package com.baidu.wenku.adscomponent.business.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class BusinessAdEntity implements Serializable {
    public static Interceptable $ic;
    /**
     * A fixed version id means adding or removing fields keeps older serialized instances readable
     * while types stay compatible; changing the number breaks them.
     */
    public static final long serialVersionUID = -7911479932320822583L;
    /**
     * Transient, so the runtime's per-object holder is left out of the serialized form.
     */
    public transient FieldHolder $fh;

    /**
     * Root of everything the manager reads; null when the response lacks ucenterconf, a case that
     * getNotice and getOpList check.
     */
    @JSONField(name = "ucenterconf")
    public UcenterconfEntity mUcenterconf;

    /**
     * When the interceptor sets bit 1 of context.flag, it runs its own body on thisArg and returns
     * early; otherwise there is nothing to initialize.
     */
    public BusinessAdEntity() {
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
     * Holds three independent sections; the nested classes declare no serialVersionUID, so their
     * serialized form depends on their exact field layout.
     */
    public static class UcenterconfEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @JSONField(name = "channel")
        public ChannelEntity mChannel;
        @JSONField(name = "g_notice")
        public GNoticeEntity mGNotice;
        @JSONField(name = "op")
        public List<OpEntity> mOp;

        public UcenterconfEntity() {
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
         * Channel settings kept as raw strings; channel_list is not split or parsed here.
         */
        public static class ChannelEntity implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @JSONField(name = "channel_list")
            public String mChannelList;
            @JSONField(name = "end_time")
            public String mEndTime;

            public ChannelEntity() {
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
         * Returned by AdsManager.getNotice; all five fields are strings, including
         * close_when_clicked, so callers interpret its text themselves.
         */
        public static class GNoticeEntity implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @JSONField(name = "name")
            public String mName;
            @JSONField(name = "close_when_clicked")
            public String mCloseState;
            /**
             * Start and end times stay unparsed strings, so no time-window check happens at this
             * level.
             */
            @JSONField(name = "start_time")
            public String mStartTime;
            @JSONField(name = "end_time")
            public String mEndTime;
            @JSONField(name = "dest_url")
            public String mDestUrl;

            public GNoticeEntity() {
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
         * One entry of the list returned by AdsManager.getOpList; that list may be empty or null
         * depending on the response.
         */
        public static class OpEntity implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @JSONField(name = "name")
            public String mName;
            @JSONField(name = "dest_url")
            public String mDestUrl;
            @JSONField(name = "end_time")
            public String mEndTime;
            /**
             * Icon URLs are stored as given; nothing here checks or loads them.
             */
            @JSONField(name = "left_icon_url")
            public String mLeftIconUrl;
            @JSONField(name = "right_icon_url")
            public String mRightIconUrl;

            public OpEntity() {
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
