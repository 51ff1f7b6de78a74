/*
 * Maps a shop-info response with fastjson: status holds the code and message, data holds an isShop
 * flag and a shopInfo object whose keys map onto ShopInfo fields through @JSONField. All four
 * classes implement Serializable with fixed serialVersionUID values, and $fh is transient and $ic
 * static, so neither is written when an instance is serialized. Fields stay at Java defaults when
 * their key is absent. Each constructor first checks $ic, which may take over construction.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

/**
 * 知识店铺实体
 */

public class KnowledgeShopEntity implements Serializable {

    public static Interceptable $ic;
    /**
     * Fixed so serialized instances still read back after compatible class changes; altering it
     * makes previously stored instances fail to deserialize.
     */
    public static final long serialVersionUID = 2649335612059621138L;
    public transient FieldHolder $fh;
    @JSONField(name = "data")
    public DataBean data;
    @JSONField(name = "status")
    public StatusBean status;

    public KnowledgeShopEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    /**
     * Static nested, so fastjson and Java serialization can create it without an enclosing
     * KnowledgeShopEntity instance.
     */
    public static class DataBean implements Serializable {

        public static Interceptable $ic;
        public static final long serialVersionUID = -1277035096919377174L;
        public transient FieldHolder $fh;
        /**
         * Null when the response has no shopInfo key.
         */
        @JSONField(name = "shopInfo")
        public ShopInfo mShopInfo;
        /**
         * Kept as an int flag, not a boolean; 0 when the key is absent.
         */
        @JSONField(name = "isShop")
        public int isShop;

        public DataBean() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }
    }

    /**
     * Each nested class declares its own serialVersionUID, since every Serializable class is
     * versioned separately.
     */
    public static class StatusBean implements Serializable {

        public static Interceptable $ic;
        public static final long serialVersionUID = 3241901055561042665L;
        public transient FieldHolder $fh;
        @JSONField(name = "code")
        public int code;
        @JSONField(name = "msg")
        public String msg;

        public StatusBean() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }
    }

    /**
     * Shop description fields; each m-prefixed name maps to the snake_case key given in its
     * annotation.
     */
    public static class ShopInfo implements Serializable {

        public static Interceptable $ic;
        public static final long serialVersionUID = 432802680422049598L;
        public transient FieldHolder $fh;
        @JSONField(name = "shop_id")
        public String mShopId;
        @JSONField(name = "cid")
        public String mCid;
        /**
         * mVerifyType, mLevel and mLevelLogo are numeric while the other shop fields are strings.
         */
        @JSONField(name = "verify_type")
        public int mVerifyType;
        @JSONField(name = "introduction")
        public String mIntroduction;
        @JSONField(name = "shop_name")
        public String mShopName;
        @JSONField(name = "uid_str")
        public String mUidStr;
        @JSONField(name = "logo")
        public String mLogo;
        @JSONField(name = "cname")
        public String mCname;
        @JSONField(name = "head_pic")
        public String mHeadPic;
        @JSONField(name = "level")
        public int mLevel;
        /**
         * The shop_url key lands in mJumpUrl, so match JSON by the annotation key rather than the
         * field name.
         */
        @JSONField(name = "shop_url")
        public String mJumpUrl;
        /**
         * An int despite its logo-like name, unlike the string mLogo above.
         */
        @JSONField(name = "level_logo")
        public int mLevelLogo;

        public ShopInfo() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }
    }

}
