/*
 * Serializable holder for a direct-link ad payload that binds the "url" and "need_jump_doc_album"
 * keys onto two string fields through fastjson @JSONField names. The album flag is a string, not a
 * boolean, so callers must compare its text themselves.
 */
package com.baidu.wenku.h5module.hades.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

/**
 * 搜索页直链类数据源实体
 *
 * String mJumpUrl: 跳转的url
 * String mNeedJumpDocAlbum: 是否需要跳转文档专辑
 */

public class SearchAdSendResourceModel implements Serializable {

    public static Interceptable $ic;
    /**
     * Transient, so Java serialization skips it.
     */
    public transient FieldHolder $fh;
    @JSONField(name = "url")
    public String mJumpUrl;
    @JSONField(name = "need_jump_doc_album")
    public String mNeedJumpDocAlbum;

    /**
     * Empty body; only the interceptable hook runs, when one is installed.
     */
    public SearchAdSendResourceModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }
}
