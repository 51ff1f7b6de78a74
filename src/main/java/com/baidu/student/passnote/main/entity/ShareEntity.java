/*
 * Wraps a share response for fastjson, mapping the JSON keys data and status onto fields through
 * @JSONField. The data payload is typed Object, so callers must cast or convert it themselves.
 */
package com.baidu.student.passnote.main.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    @JSONField(name = "data")
    public Object data;
    @JSONField(name = "status")
    public ShareStatus status;

    /**
     * Declares no constructor, so it uses the implicit default one, which skips the $ic check.
     */
    public static class ShareStatus {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
    }

    public ShareEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When bit 1 is clear, the constructor falls through and the fields keep their null
            // defaults.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
