/*
 * Serializable request holder carrying a body map plus the pmPn, pmUri and pmOriginPn values; it
 * has no logic besides a constructor that an interceptor can take over.
 */
package com.baidu.bdreader.model.entity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 请求体
 */
public class BdjsonDownloadRequestEntity implements Serializable {
    public static Interceptable $ic;
    /**
     * Marked transient, so Java serialization skips it.
     */
    public transient FieldHolder $fh;

    public HashMap<String, String> mBodyMap; // request body key/vlaue
    public String pmPn;
    public String pmUri;
    public int pmOriginPn;

    public BdjsonDownloadRequestEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 of the flag means the interceptor runs the constructor body itself with this
            // object, and the default body is skipped.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
