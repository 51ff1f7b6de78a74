/*
 * Binds a response of which only the "status" object is mapped. StatusEntity carries an int code
 * and a msg kept as Object. Other top-level keys have no field here, so fastjson's default binding
 * skips them. Both classes pin a serialVersionUID and use the shared $ic constructor hook.
 */
package com.baidu.wenku.usercenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class VipCompensatoryModel implements Serializable {
    public static final long serialVersionUID = -1397974227595036661L;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Null when the response has no "status" key.
     */
    @JSONField(name = "status")
    public StatusEntity mStatus;

    /**
     * A separate type from the other StatusEntity classes, even where fields match, so instances
     * cannot be passed between them.
     */
    public static class StatusEntity implements Serializable {
        public static final long serialVersionUID = 5516047261882816836L;
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "code")
        public int mCode;
        /**
         * Object-typed, so a string or a JSON object binds alike; check the runtime type before
         * casting.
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

    /**
     * Same constructor hook as every class here; mStatus starts null.
     */
    public VipCompensatoryModel() {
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
