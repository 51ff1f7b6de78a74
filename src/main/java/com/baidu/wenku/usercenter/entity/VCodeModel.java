/*
 * Holds a verification-code response bound by fastjson. It carries the image URL, code string and
 * prefix, a status and reason, the user id, a loosely typed current year, and a PageInfoEntity
 * with only a login flag. Both classes run the shared $ic constructor hook. Only the outer class
 * pins a serialVersionUID.
 */
package com.baidu.wenku.usercenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class VCodeModel implements Serializable {
    public static final long serialVersionUID = -8211203697761104564L;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Object-typed, so a number or a string from "currentYear" binds as sent; readers must check
     * its runtime type.
     */
    @JSONField(name = "currentYear")
    public Object mCurrentYear;
    @JSONField(name = "imgurl")
    public String mImgurl;
    @JSONField(name = "pageInfo")
    public PageInfoEntity mPageInfo;
    @JSONField(name = "ret")
    public String mRet;
    /**
     * Plain int that defaults to 0 when "status" is absent.
     */
    @JSONField(name = "status")
    public int mStatus;
    @JSONField(name = "str_reason")
    public String mStrReason;
    /**
     * long, so a large "userId" number binds without int overflow.
     */
    @JSONField(name = "userId")
    public long mUserId;
    @JSONField(name = "vcode_prefix")
    public String mVcodePrefix;
    @JSONField(name = "vcode_str")
    public String mVcodeStr;

    /**
     * No serialVersionUID is declared, so its serialization id is derived from its shape and
     * changes with any member change.
     */
    public static class PageInfoEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * false both when "isLogin" is false and when the key is missing.
         */
        @JSONField(name = "isLogin")
        public boolean mIsLogin;

        /**
         * Same $ic constructor hook; with the lowest flag bit on, the hook runs and the
         * constructor returns early.
         */
        public PageInfoEntity() {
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
     * Same constructor hook; strings and objects start null, mStatus and mUserId start at 0.
     */
    public VCodeModel() {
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
