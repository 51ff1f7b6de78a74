/*
 * Holds one message record as plain public fields that callers read and write directly; unlike
 * AiGcMessage and AnswerRecord it does not extend BaseModel.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class MessageInfo {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long endTime;
    public int isLogin;
    public int isRead;
    public long mId;
    public String msgContent;
    public String msgId;
    public String msgTitle;
    public int msgType;
    public String routeParams;
    public int routeType;
    public String routeUrl;
    public long sendTime;
    public int status;
    public String uid;

    /**
     * With $ic null every field keeps its Java default; otherwise invokeUnInit runs first, and
     * only when it sets bit 1 of flag does invokeInitBody receive this object and the constructor
     * return.
     */
    public MessageInfo() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int secondBit = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
    }
}
