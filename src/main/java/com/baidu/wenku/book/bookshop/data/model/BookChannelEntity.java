/*
 * Holds one channel's id and display name, with fastjson binding the JSON keys chl_id and
 * chl_chname to the two public string fields. Both fields stay null until parsing or a caller
 * fills them, since the constructor assigns nothing.
 */
package com.baidu.wenku.book.bookshop.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class BookChannelEntity implements Serializable {
    // Titan hotfix interceptor, set only when a patch is loaded
    public static Interceptable $ic;
    /**
     * Transient, so Java serialization of this entity writes only the two data fields.
     */
    public transient FieldHolder $fh;
    @JSONField(name = "chl_id")
    public String channelId;
    @JSONField(name = "chl_chname")
    public String channelName;

    /**
     * When the interceptor sets flag bit 1 after invokeUnInit, it runs its own body with this
     * object as thisArg and the constructor returns at once. The same id goes to both calls.
     */
    public BookChannelEntity() {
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
