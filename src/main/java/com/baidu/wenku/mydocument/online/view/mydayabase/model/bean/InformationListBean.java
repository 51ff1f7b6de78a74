/*
 * Maps a JSON response onto nested objects through fastjson's @JSONField key names. The top level
 * splits into a data part (DataBean, an item list plus a total) and a status part (StatusBean, a
 * numeric code plus a message). Each item, ListBean, extends CheckableBean, so it carries a
 * checked flag next to its JSON fields and can sit in a List<CheckableBean> such as the
 * presenter's mList. All classes are Serializable. Their constructors follow the same interceptor
 * guard: they return early when the interceptor claims the body, and otherwise leave every field
 * at its Java default.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class InformationListBean implements Serializable {
    public static Interceptable $ic;
    /**
     * Marked transient, so Java serialization leaves this holder out while the JSON-mapped fields
     * are kept.
     */
    public transient FieldHolder $fh;
    @JSONField(name = "data")
    public DataBean mData;
    /**
     * The response's "code" key is read as an object with its own nested "code" and "msg" keys,
     * not as a bare number.
     */
    @JSONField(name = "code")
    public StatusBean mStatus;

    public InformationListBean() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 set means the interceptor has run the constructor body; otherwise nothing is
            // assigned and all fields keep their defaults.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public static class StatusBean implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;

        public StatusBean() {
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

    public static class DataBean implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * Stays null when the response has no "list" key, so callers must check before iterating.
         */
        @JSONField(name = "list")
        public List<ListBean> mList;
        /**
         * A boxed Integer that stays null when "total" is absent; unboxing it then throws
         * NullPointerException.
         */
        @JSONField(name = "total")
        public Integer mTotal;

        public DataBean() {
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
         * Inherits the checked flag and its accessors, so one parsed item can be shown and
         * selected in the same list without copying it into another type.
         */
        public static class ListBean extends CheckableBean implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;
            @JSONField(name = "image")
            public String mImage;
            @JSONField(name = "nid")
            public String mNid;
            /**
             * The JSON key "url" fills the field named mShareUrl; the separate "newUrl" key fills
             * newUrl.
             */
            @JSONField(name = "url")
            public String mShareUrl;
            @JSONField(name = "site")
            public String mSite;
            @JSONField(name = "title")
            public String mTitle;
            /**
             * Boxed, so a missing "type" leaves null and comparisons must guard against it.
             */
            @JSONField(name = "type")
            public Integer mType;
            @JSONField(name = "newUrl")
            public String newUrl;

            public ListBean() {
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
