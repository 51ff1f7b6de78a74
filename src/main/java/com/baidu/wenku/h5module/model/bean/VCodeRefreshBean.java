/*
 * Holds a vcode refresh reply. "data" fills DataBean and "status" fills StatusBean, both through
 * fastjson key mappings that differ from the field names. Status carries code and msg, while data
 * carries its own err_no and err_msg, so a reply has two separate error fields to check.
 */
package com.baidu.wenku.h5module.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class VCodeRefreshBean implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    @JSONField(name = "data")
    public DataBean data;
    @JSONField(name = "status")
    public StatusBean status;

    public static class DataBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "err_msg")
        public String errMsg;
        /**
         * Bound to an int, so it reads 0 until the parser assigns a value.
         */
        @JSONField(name = "err_no")
        public int errNo;
        /**
         * "imgurl", "vcode_prefix" and "vcode_str" map to camel-case fields. The name= values, not
         * the field names, must match the server keys.
         */
        @JSONField(name = "imgurl")
        public String imgUrl;
        @JSONField(name = "vcode_prefix")
        public String vcodePrefix;
        @JSONField(name = "vcode_str")
        public String vcodeStr;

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
    }

    public static class StatusBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * The reply-level status code, kept apart from the err_no inside data.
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

    public VCodeRefreshBean() {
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
