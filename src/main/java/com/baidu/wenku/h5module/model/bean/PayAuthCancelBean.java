/*
 * Holds five string fields, grouped by prefix into confirm and notice texts, with no JSON
 * annotations, so any parser must match the field names as written. Each string stays null until
 * assigned, because the constructor sets nothing beyond the interceptor hand-off.
 */
package com.baidu.wenku.h5module.model.bean;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PayAuthCancelBean {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String confirmMsg1;
    public String confirmMsg2;
    public String confirmTitle;
    public String noticeMsg;
    public String noticeTitle;

    public PayAuthCancelBean() {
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
