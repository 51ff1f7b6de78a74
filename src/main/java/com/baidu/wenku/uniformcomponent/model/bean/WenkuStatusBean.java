/*
 * Decodes only the status block of a JSON response, binding key "status" to a code and message
 * through fastjson.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Neither this class nor StatusBean implements Serializable, so writing either one with
 * ObjectOutputStream throws NotSerializableException.
 */
public class WenkuStatusBean {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @JSONField(name = "status")
    public StatusBean status;

    public static class StatusBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * An absent "code" key leaves 0, and an absent "msg" leaves null.
         */
        @JSONField(name = "code")
        public int code;
        @JSONField(name = "msg")
        public String msg;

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

    /**
     * Returns early when the hook's flag has bit 1 set. Otherwise it leaves status null until a
     * decoder fills it.
     */
    public WenkuStatusBean() {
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
