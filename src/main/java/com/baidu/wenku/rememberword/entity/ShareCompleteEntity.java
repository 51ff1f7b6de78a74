/*
 * Data holder mapped from JSON with fastjson, each field bound to the key named in its annotation:
 * user name and avatar, clock-in day count, ranking, words studied today and in total, and a
 * description.
 */
package com.baidu.wenku.rememberword.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class ShareCompleteEntity implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @JSONField(name = "avatar")

    public String avatar;

    @JSONField(name = "clockInDayCnt")

    public int clockInDayCnt;

    @JSONField(name = "desc")

    public String desc;

    @JSONField(name = "ranking")

    public int ranking;

    @JSONField(name = "todayWordCnt")

    public int todayWordCnt;

    @JSONField(name = "totalWordCnt")

    public int totalWordCnt;

    @JSONField(name = "uname")

    public String uname;

    /**
     * When the static interceptor is set and its flag has bit 1, the interceptor runs the body
     * through invokeInitBody and this constructor returns early. Otherwise nothing is set here, so
     * the ints start at 0 and the strings at null until fastjson fills them.
     */
    public ShareCompleteEntity() {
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
