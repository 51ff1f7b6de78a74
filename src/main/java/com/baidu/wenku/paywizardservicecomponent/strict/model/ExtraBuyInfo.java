/*
 * Maps the JSON reply of the union goods info request onto plain fields through fastjson's
 * JSONField names. The reply has a top-level data object, holding a title, a description and a
 * list of items, plus a status object with a code and a message. ExtraBuyInfoModel parses a
 * response body into this class and hands the whole tree to its ResultCallback, so the field types
 * here must match what the server sends. Each class is Serializable and has a public no-argument
 * constructor whose only work is consulting the optional interceptor.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class ExtraBuyInfo implements Serializable {
    /**
     * $ic is a static hook shared by every instance; while it is null the constructor does nothing
     * beyond creating the object.
     */
    public static Interceptable $ic;
    /**
     * $fh is transient, so Java serialization leaves it out of the stream.
     */
    public transient FieldHolder $fh;
    @JSONField(name = "data")
    public DataBean mData;
    @JSONField(name = "status")
    public StatusBean mStatus;

    /**
     * The nested classes are static so fastjson can create them without an enclosing ExtraBuyInfo
     * instance.
     */
    public static class DataBean implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * The JSON key unionGoodsTesc is read exactly as written; a body that spells the key any
         * other way leaves mDesc null.
         */
        @JSONField(name = "unionGoodsTesc")
        public String mDesc;
        /**
         * mItems is null when the list key is absent, not an empty list.
         */
        @JSONField(name = "list")
        public List<ExtraBuyItem> mItems;
        @JSONField(name = "unionGoodsTitle")
        public String mTitle;

        public DataBean() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // Only when the interceptor sets bit 1 of the flag does it run its own constructor
                // body against this object, and the constructor then returns early.
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static class ExtraBuyItem implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "courseId")
        public String courseId;
        @JSONField(name = "goodsId")
        public int goodsId;
        @JSONField(name = "goodsName")
        public String goodsName;
        @JSONField(name = "goodsTpl")
        public int goodsTpl;
        @JSONField(name = "goodsType")
        public int goodsType;
        @JSONField(name = "imgUrl")
        public String imgUrl;
        /**
         * isBuy arrives as an int, not a boolean; a missing key leaves it at 0.
         */
        @JSONField(name = "isBuy")
        public int isBuy;
        @JSONField(name = "jumpUrl")
        public String jumpUrl;
        /**
         * Both prices are kept as strings exactly as sent, so any arithmetic on them needs parsing
         * first.
         */
        @JSONField(name = "originPrice")
        public String originPrice;
        @JSONField(name = "price")
        public String price;

        public ExtraBuyItem() {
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

    public ExtraBuyInfo() {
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
